/*
 * Binds a VIP membership screen layout to a VipVM. It watches seven observable fields or lists
 * from the view model, and executeBindings copies their values, state-dependent drawables and
 * click commands into the views. Each observable has its own dirty bit from 0x1 to 0x40, setting
 * the view model sets 0x100, and invalidateAll sets 0x200. A rebind pass reads and applies only
 * the groups whose masks overlap the snapshot. There is no included layout, so sIncludes is null
 * and no nested binding is forwarded or executed.
 */
package com.zalratec.vmnovel.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.recyclerview.LayoutManagerFactory;
import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.recyclerview.RecyclerViewBindingAdapter;
import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2;
import com.zalratec.vmnovel.ui.activity.vip.VipVM;

import command.Command;

public class VipBindingImpl extends AtVipBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Sixteen slots in all: 0 is the root, 1 to 12 are found by binding tag, and 13 to 15 are
        // found by these ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll_layout, 13);
        sViewsWithIds.put(R.id.cvUser, 14);
        sViewsWithIds.put(R.id.bottom_layout, 15);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.TextView tvUserName;
    @NonNull
    private final android.widget.TextView tvVipDesc;
    @NonNull
    private final android.widget.ImageView ivVipLogo;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView rvVipItems;
    @NonNull
    private final android.widget.TextView tvVipName;

    // ViewDataBinding constructor
    public VipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private VipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Seven observable local fields, ids 0 to 6, match the cases in onFieldChange and the
        // updateRegistration calls in executeBindings.
        super(bindingComponent, root, 7
                , (android.view.View) bindings[3]
                , (android.widget.RelativeLayout) bindings[15]
                , (com.zalratec.vmnovel.utils.CircleView) bindings[14]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (androidx.core.widget.NestedScrollView) bindings[13]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
        );
        // Every tagged view, whether held here or in the base class, has its binding tag cleared
        // once it has been located.
        this.vipUserBg.setTag(null);
        this.backView.setTag(null);
        this.contactView.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvUserName = (android.widget.TextView) bindings[10];
        this.tvUserName.setTag(null);
        this.tvVipDesc = (android.widget.TextView) bindings[11];
        this.tvVipDesc.setTag(null);
        this.ivVipLogo = (android.widget.ImageView) bindings[4];
        this.ivVipLogo.setTag(null);
        this.rvVipItems = (androidx.recyclerview.widget.RecyclerView) bindings[7];
        this.rvVipItems.setTag(null);
        this.tvVipName = (android.widget.TextView) bindings[9];
        this.tvVipName.setTag(null);
        this.protocolView.setTag(null);
        this.clickView.setTag(null);
        this.tvVipTip.setTag(null);
        this.tvExpire.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every apply mask in executeBindings contains 0x200, either as part of a 0x3xx group
            // mask or alone, so this one bit refreshes every view on the next pass.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the item binding and id 2 is the view model; any other id returns
        // false.
        if (1 == variableId) {
            setItemBinding((me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) variable);
        } else if (2 == variableId) {
            setVipVM((com.zalratec.vmnovel.ui.activity.vip.VipVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemBinding(@Nullable me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter ItemBinding) {
        // This value is only stored; executeBindings takes the item binding from the view model
        // instead.
        this.itemBinding = ItemBinding;
    }

    @Override
    public void setVipVM(@Nullable com.zalratec.vmnovel.ui.activity.vip.VipVM VipVM) {
        this.mVipVM = VipVM;
        synchronized (this) {
            // Worked: from a clean state this leaves 0x100. That bit overlaps 0x37f and every
            // 0x3xx mask, so all view-model-backed views and commands are re-read. The layout
            // manager step, keyed on 0x200 alone, is skipped.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id n maps to dirty bit 1 << n; for example, id 3, the Boolean state, sets
        // 0x8, and id 6 sets 0x40.
        switch (localFieldId) {
            case 0:
                return onVipUserChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onUserNameChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onVipDescChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3:
                return onVipStateChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4:
                return onVipListChanged((androidx.databinding.ObservableList) object, fieldId);
            case 5:
                return onVipTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6:
                return onVipPriceChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onVipUserChanged(androidx.databinding.ObservableField<java.lang.String> VipVMVipUser, int fieldId) {
        // Only the catch-all fieldId 0 counts; any other id returns false and schedules nothing.
        // The six handlers below follow the same pattern, each with its own bit.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onUserNameChanged(androidx.databinding.ObservableField<java.lang.String> VipVMUserName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onVipDescChanged(androidx.databinding.ObservableField<java.lang.String> VipVMVipDesc, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onVipStateChanged(androidx.databinding.ObservableField<java.lang.Boolean> VipVMVipState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onVipListChanged(androidx.databinding.ObservableList VipVMVipList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onVipTitleChanged(androidx.databinding.ObservableField<java.lang.String> VipVMVipTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onVipPriceChanged(androidx.databinding.ObservableField<java.lang.String> VipVMVipPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear happen under the lock, so a change that arrives during the pass
        // is kept for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable vipUserBgDrawable = null;
        Drawable ivVipLogoDrawable = null;
        String vipUserGet = null;
        String userNameGet = null;
        String vipDescGet = null;
        String vipPriceGet = null;
        String vipTitleGet = null;
        boolean vipVMIsVip = false;
        VipVM vipVM = mVipVM;
        Command<View> userCommand = null;
        Command<View> listCommand = null;
        Command<View> protocolCommand = null;
        Command<Object> backCommand = null;
        Command<Object> contactCommand = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding vipVMItemBinding = null;
        ObservableList vipVMVipList = null;
        ObservableField<String> vipVMVipUser = null;
        ObservableField<String> vipVMUserName = null;
        ObservableField<String> vipVMVipDesc = null;
        ObservableField<Boolean> vipVMVipState = null;
        ObservableField<String> vipVMVipTitle = null;
        ObservableField<String> vipVMVipPrice = null;

        // 0x37f is the union of the seven field bits, 0x100 and 0x200, so any tracked change
        // enters this read phase.
        if ((dirtyFlags & 0x37fL) != 0) {

            // The commands are read only when the view model is set or on a full invalidation; a
            // single field change never refreshes them.
            if ((dirtyFlags & 0x300L) != 0) {
                if (vipVM != null) {
                    userCommand = vipVM.getViewVip();
                    contactCommand = vipVM.getContackServerClickCommand();
                    backCommand = vipVM.getBackClickCommand();
                    listCommand = vipVM.getRecyclerView();
                }
            }
            // Each block re-reads one observable and re-registers it under its local id; passing
            // null to updateRegistration drops the listener on the previous object.
            if ((dirtyFlags & 0x310L) != 0) {
                if (vipVM != null) {
                    vipVMItemBinding = vipVM.getItemBinding();
                    vipVMVipList = vipVM.getObservableList();
                }
                updateRegistration(4, vipVMVipList);
            }
            if ((dirtyFlags & 0x301L) != 0) {
                if (vipVM != null) {
                    vipVMVipUser = vipVM.getVipTipButton();
                }
                updateRegistration(0, vipVMVipUser);
                // A null field leaves the text value null, and that null is what gets applied to
                // the view.
                if (vipVMVipUser != null) {
                    vipUserGet = vipVMVipUser.get();
                }
            }
            if ((dirtyFlags & 0x304L) != 0) {
                if (vipVM != null) {
                    protocolCommand = vipVM.getBuyCommand();
                    // The text from getSelfView is not displayed; it is passed as the last
                    // argument of protocolView's click binding.
                    vipVMVipDesc = vipVM.getSelfView();
                }
                updateRegistration(2, vipVMVipDesc);
                if (vipVMVipDesc != null) {
                    vipDescGet = vipVMVipDesc.get();
                }
            }
            // The getTotalPrice field, tracked by bit 0x2, is what fills tvVipDesc.
            if ((dirtyFlags & 0x302L) != 0) {
                if (vipVM != null) {
                    vipVMUserName = vipVM.getTotalPrice();
                }
                updateRegistration(1, vipVMUserName);
                if (vipVMUserName != null) {
                    userNameGet = vipVMUserName.get();
                }
            }
            if ((dirtyFlags & 0x308L) != 0) {
                if (vipVM != null) {
                    vipVMVipState = vipVM.isVip();
                }
                updateRegistration(3, vipVMVipState);
                // safeUnbox turns a null field or a null value into false, so a missing state
                // picks the non-VIP drawables.
                vipVMIsVip = ViewDataBinding.safeUnbox(vipVMVipState != null ? vipVMVipState.get() : null);
                if((dirtyFlags & 0x308L) != 0) {
                    if(vipVMIsVip) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x400L;
                    }
                }
                // Worked: a state of true gives bg_vip_user and the opened logo, while false or
                // null gives bg_vip_user_no and the open logo.
                if (vipVMIsVip) {
                    vipUserBgDrawable = AppCompatResources.getDrawable(vipUserBg.getContext(), R.drawable.bg_vip_user);
                } else {
                    vipUserBgDrawable = AppCompatResources.getDrawable(vipUserBg.getContext(), R.drawable.bg_vip_user_no);
                }

                if (vipVMIsVip) {
                    ivVipLogoDrawable = AppCompatResources.getDrawable(ivVipLogo.getContext(), R.drawable.ic_vip_logo_opened);
                } else {
                    ivVipLogoDrawable = AppCompatResources.getDrawable(ivVipLogo.getContext(), R.drawable.ic_vip_logo_open);
                }
            }
            if ((dirtyFlags & 0x320L) != 0) {
                if (vipVM != null) {
                    // The isExpireData field (bit 0x20) feeds tvExpire, and the getVipTip field
                    // below (bit 0x40) feeds tvVipTip.
                    vipVMVipTitle = vipVM.isExpireData();
                }
                updateRegistration(5, vipVMVipTitle);
                if (vipVMVipTitle != null) {
                    vipTitleGet = vipVMVipTitle.get();
                }
            }
            if ((dirtyFlags & 0x340L) != 0) {
                if (vipVM != null) {
                    vipVMVipPrice = vipVM.getVipTip();
                }
                updateRegistration(6, vipVMVipPrice);
                if (vipVMVipPrice != null) {
                    vipPriceGet = vipVMVipPrice.get();
                }
            }
        }
        // In the apply phase the same masks gate each view write, so a view is touched only when
        // one of its inputs changed in this pass.
        if ((dirtyFlags & 0x308L) != 0) {
            ViewBindingAdapter.setBackground(this.vipUserBg, vipUserBgDrawable);
            ImageViewBindingAdapter.setImageDrawable(this.ivVipLogo, ivVipLogoDrawable);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // The back and contact views get Object commands with false and null extras. The other
            // views take View commands, and userCommand is shared by the user name, VIP name and
            // click views.
            ViewBindingAdapter2.bindClickCommand(this.backView, backCommand, false, null);
            ViewBindingAdapter2.bindClickCommand(this.contactView, contactCommand, false, null);
            ViewBindingAdapter2.bindViewCommand(this.tvUserName, userCommand);
            ViewBindingAdapter2.bindViewCommand(this.rvVipItems, listCommand);
            ViewBindingAdapter2.bindViewCommand(this.tvVipName, userCommand);
            ViewBindingAdapter2.bindViewCommand(this.clickView, userCommand);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            TextViewBindingAdapter.setText(this.tvVipDesc, userNameGet);
        }
        if ((dirtyFlags & 0x200L) != 0) {
            // The layout manager is set only on a full invalidation, not when the view model is
            // replaced.
            RecyclerViewBindingAdapter.setLayoutManager(this.rvVipItems, LayoutManagerFactory.defaultFactory());
        }
        if ((dirtyFlags & 0x310L) != 0) {
            // The adapter is rebuilt when the list field or the view model changes, using the item
            // binding read from the view model in this pass.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvVipItems, vipVMItemBinding, vipVMVipList, null, null, null, null);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            TextViewBindingAdapter.setText(this.protocolView, vipUserGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            // protocolView takes its text (bit 0x1) and its click binding (bit 0x4) from separate
            // fields, so each can refresh without the other.
            ViewBindingAdapter2.bindClickCommand(this.protocolView, protocolCommand, false, vipDescGet);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            TextViewBindingAdapter.setText(this.tvVipTip, vipPriceGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            TextViewBindingAdapter.setText(this.tvExpire, vipTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
