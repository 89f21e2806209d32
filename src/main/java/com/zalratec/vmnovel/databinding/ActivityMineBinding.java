/*
 * Connects the views of a "mine" screen layout to a MineViewModel: click commands go to items and
 * icons, visibility follows a login flag, and text, a drawable and an image load follow observable
 * fields. setVm or setVariable stores the model, sets a dirty bit and asks for a rebind. Each
 * ObservableField read from the model is watched in a numbered slot, and a change to it sets that
 * slot's bit in mDirtyFlags. executeBindings later takes and clears those bits and updates only
 * the views whose inputs changed. Every access to mDirtyFlags is made under synchronized(this), so
 * the change handlers and the binding pass can run on different threads.
 */
package com.zalratec.vmnovel.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.data.entity.UserInfoResp;
import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2;
import com.zalratec.vmnovel.ui.activity.main.mine.MineViewModel;

import command.BindingCommand;
import image.ImageBindings;

public class ActivityMineBinding extends MineBinding  {

    /**
     * Null because the layout has no included sub-layouts, so mapBindings has no nested bindings
     * to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that have ids but no binding expressions and gives them fixed slots 26 to 28
        // of the 29-entry view array, so the constructor can pass them to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_userInfo, 26);
        sViewsWithIds.put(R.id.iv_icon, 27);
        sViewsWithIds.put(R.id.divider_top, 28);
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;
    @NonNull
    private final android.widget.TextView tvTitle;
    @NonNull
    private final android.widget.ImageView ivAvatar2;
    @NonNull
    private final com.zalratec.vmnovel.ui.activity.main.mine.MineItemView itemOne;
    @NonNull
    private final com.zalratec.vmnovel.ui.activity.main.mine.MineItemView itemTwo;
    @NonNull
    private final com.zalratec.vmnovel.ui.activity.main.mine.MineItemView itemThree;
    @NonNull
    private final com.zalratec.vmnovel.ui.activity.main.mine.MineItemView itemFour;
    @NonNull
    private final android.widget.ImageView ivAuthIcon;
    @NonNull
    private final android.widget.TextView tvNickname;
    @NonNull
    private final android.widget.TextView tvSubtitle;
    @NonNull
    private final android.widget.TextView tvBalance;
    @NonNull
    private final android.view.View viewBottom;
    @NonNull
    private final android.widget.RelativeLayout layoutVip;

    /**
     * Public entry point; mapBindings walks the inflated root once and fills one array in which
     * each bound or id-carrying view sits at a fixed index.
     */
    public ActivityMineBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The 29 is the array size: indices 0 to 25 hold views tagged for binding, and 26 to 28
        // hold the three views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityMineBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 8 is the number of observable slots, matching slots 0 to 7 used by onFieldChange and
        // updateRegistration in executeBindings; the casts fix each array index to a view type, so
        // a layout change that moves or retypes a view will fail here at runtime.
        super(bindingComponent, root, 8
            , (android.view.View) bindings[28]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (com.zalratec.vmnovel.utils.CircleView) bindings[1]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[2]
            , (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[21]
            , (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[22]
            , (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[19]
            , (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[23]
            , (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[15]
            , (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[17]
            , (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[24]
            , (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[20]
            );
        // Clears the binding tags that mapBindings used to find these views, so the views' own
        // tags can be used freely afterwards.
        this.ivAvatar.setTag(null);
        this.llUserInfo.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[11];
        this.tvTitle.setTag(null);
        this.ivAvatar2 = (android.widget.ImageView) bindings[12];
        this.ivAvatar2.setTag(null);
        this.itemOne = (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[13];
        this.itemOne.setTag(null);
        this.itemTwo = (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[14];
        this.itemTwo.setTag(null);
        this.itemThree = (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[16];
        this.itemThree.setTag(null);
        this.itemFour = (com.zalratec.vmnovel.ui.activity.main.mine.MineItemView) bindings[18];
        this.itemFour.setTag(null);
        this.ivAuthIcon = (android.widget.ImageView) bindings[25];
        this.ivAuthIcon.setTag(null);
        this.tvNickname = (android.widget.TextView) bindings[3];
        this.tvNickname.setTag(null);
        this.tvSubtitle = (android.widget.TextView) bindings[5];
        this.tvSubtitle.setTag(null);
        this.tvBalance = (android.widget.TextView) bindings[6];
        this.tvBalance.setTag(null);
        this.viewBottom = (android.view.View) bindings[7];
        this.viewBottom.setTag(null);
        this.layoutVip = (android.widget.RelativeLayout) bindings[9];
        this.layoutVip.setTag(null);
        this.civHead.setTag(null);
        this.tvName.setTag(null);
        this.llMenu.setTag(null);
        this.itemFirst.setTag(null);
        this.itemSecond.setTag(null);
        this.itemThird.setTag(null);
        this.itemFourth.setTag(null);
        this.itemFifth.setTag(null);
        this.itemSixth.setTag(null);
        this.itemSeventh.setTag(null);
        this.itemEighth.setTag(null);
        // Stores this binding on the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Must come last, after every view field is assigned, because the first executeBindings
        // pass touches all of them.
        invalidateAll();
    }

    /**
     * Replaces the dirty bits with 0x200 rather than OR-ing into them. Every block mask in
     * executeBindings includes 0x200 (0x300, 0x301 through 0x380), so the next pass rewrites every
     * bound view. mDirtyFlags starts at -1 and is first narrowed to 0x200 here, during
     * construction.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * Looks only at this binding's own flags; the layout has no included bindings whose pending
     * state would also have to be checked.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setVm((com.zalratec.vmnovel.ui.activity.main.mine.MineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.zalratec.vmnovel.ui.activity.main.mine.MineViewModel Vm) {
        this.vm = Vm;
        synchronized(this) {
            // Bit 0x100 is part of every block mask, so swapping the model re-reads every getter
            // and moves every observable registration to the new model's fields.
            mDirtyFlags |= 0x100L;
        }
        // Uses the same id 2 that setVariable accepts, so listeners on this binding see the model
        // swap.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration in executeBindings. Slot n
        // sets dirty bit 1 << n. The handler names do not match the fields they track: slot 3 is
        // registered with vm.getIslogined() and drives the 0x308 blocks.
        switch (localFieldId) {
            case 0 :
                return onChangeAvatarField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeLoginField((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeUserInfoField((androidx.databinding.ObservableField<com.zalratec.vmnovel.data.entity.UserInfoResp.UserInfo>) object, fieldId);
            case 3 :
                return onChangeVipField((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeTitleField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeBalanceField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeNameField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeSubtitleField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * An ObservableField reports set() with field id 0, so only that case marks slot 0 dirty.
     * Returning true tells the base class the binding needs a rebind; false leaves the change
     * ignored.
     */
    private boolean onChangeAvatarField(androidx.databinding.ObservableField<java.lang.String> AvatarField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginField(androidx.databinding.ObservableField<java.lang.Boolean> LoginField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserInfoField(androidx.databinding.ObservableField<com.zalratec.vmnovel.data.entity.UserInfoResp.UserInfo> UserInfoField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVipField(androidx.databinding.ObservableField<java.lang.Boolean> VipField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleField(androidx.databinding.ObservableField<java.lang.String> TitleField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBalanceField(androidx.databinding.ObservableField<java.lang.String> BalanceField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNameField(androidx.databinding.ObservableField<java.lang.String> NameField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitleField(androidx.databinding.ObservableField<java.lang.String> SubtitleField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock before any view work. A field change that
        // arrives during this pass sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MineViewModel vm = this.vm;
        BindingCommand<View> VmViewVip = null;
        BindingCommand<Object> VmCommandCoin = null;
        BindingCommand<Object> VmCommandSet = null;
        BindingCommand<Object> VmCommandPrefs = null;
        BindingCommand<View> VmViewXWGame = null;
        BindingCommand<View> VmViewCache = null;
        BindingCommand<Object> VmCommandLogin = null;
        BindingCommand<View> VmViewCoin = null;
        BindingCommand<View> VmViewOrder = null;
        BindingCommand<Object> VmCommandAudioHistory = null;
        BindingCommand<View> VmViewStore = null;
        BindingCommand<Object> VmCommandHistory = null;
        BindingCommand<Object> VmCommandXWGame = null;
        BindingCommand<Object> VmCommandFeedback = null;
        BindingCommand<Object> VmCommandVip = null;
        BindingCommand<Object> VmCommandBookCache = null;
        BindingCommand<View> VmCommandClearCache = null;
        BindingCommand<View> VmCommandPraise = null;
        BindingCommand<View> VmCommandInviteTab = null;
        BindingCommand<View> VmCommandJoinGroup = null;
        BindingCommand<View> VmCommandInviteCode = null;
        String vmTagGet = null;
        Drawable vipDrawable = null;
        String vmUserInfoGetPic = null;
        int llMenuVISIBLEllUserInfoGONE = 0;
        int llMenuGONEllUserInfoVISIBLE = 0;
        String vmUserIdGet = null;
        String vmMineCoinGet = null;
        String vmInviteTextGet = null;
        String vmUserAccountGet = null;

        // 0x3ff covers bits 0 to 9, meaning the eight observable slots, the model and full
        // invalidation. A pass with none of these set only applies view updates, all with default
        // null, 0 or false values, and none of those updates run because their masks also fall
        // inside 0x3ff.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // Commands are read only when the model was set or everything was invalidated; a
            // change to any observable field alone (bits 0 to 7) leaves these commands untouched.
            if ((dirtyFlags & 0x300L) != 0 && vm != null) {
                VmViewVip = vm.getViewVip();
                VmCommandCoin = vm.getCommandVip();
                VmCommandSet = vm.getCommandSet();
                VmCommandPrefs = vm.getCommandPrefs();
                VmViewXWGame = vm.getViewXWGame();
                VmViewCache = vm.getViewCache();
                VmCommandLogin = vm.getCommandLogin();
                VmViewCoin = vm.getViewCoin();
                VmViewOrder = vm.getViewOrder();
                VmCommandAudioHistory = vm.getCommandAudioHistory();
                VmViewStore = vm.getViewPraise();
                VmCommandHistory = vm.getCommandHistory();
                VmCommandXWGame = vm.getCommandXWGame();
                VmCommandFeedback = vm.getCommandFeedback();
                VmCommandVip = vm.getCommandVip();
                VmCommandBookCache = vm.getCommandBookCache();
            }
            // Each mask pairs one slot bit with 0x300. For example, a change to the field in slot
            // 0 gives dirty = 0x1, so 0x1 & 0x301 is non-zero and this block runs, while 0x1 &
            // 0x302 is zero and the block for slot 1 is skipped.
            if ((dirtyFlags & 0x301L) != 0) {
                ObservableField<String> vmTag = null;
                if (vm != null) {
                    VmCommandClearCache = vm.getOnClearCatchClickCommand();
                    VmCommandPraise = vm.getCommandPraiseDg();
                    VmCommandInviteTab = vm.getCommandCodeDg();
                    VmCommandJoinGroup = vm.getCommandQQGroup();
                    vmTag = vm.getSelfView();
                    VmCommandInviteCode = vm.getCommandShareDg();
                }
                // Registration must run even when vmTag is null, so a listener left on a previous
                // model's field in slot 0 is replaced and that old field no longer triggers
                // rebinds.
                updateRegistration(0, vmTag);
                if (vmTag != null) {
                    vmTagGet = vmTag.get();
                }
            }
            if ((dirtyFlags & 0x302L) != 0) {
                ObservableField<Boolean> vmIsVip = null;
                if (vm != null) {
                    vmIsVip = vm.isVip();
                }
                updateRegistration(1, vmIsVip);
                // safeUnbox turns a missing model, missing field or null value into false, so the
                // non-VIP drawable is the default.
                boolean vmIsVipGet = ViewDataBinding.safeUnbox(vmIsVip != null ? vmIsVip.get() : null);
                // These bits are set only on the local copy, not on mDirtyFlags, and every later
                // check in this method masks with values below 0x400.
                if (vmIsVipGet) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
                // read vm.isVip().get() ? R.drawable.ic_mine_vip1 : R.drawable.ic_tag_free
                vipDrawable = vmIsVipGet ? AppCompatResources.getDrawable(this.ivAvatar.getContext(), R.drawable.ic_mine_vip1) : AppCompatResources.getDrawable(this.ivAvatar.getContext(), R.drawable.ic_tag_free);
            }
            if ((dirtyFlags & 0x304L) != 0) {
                ObservableField<UserInfoResp.UserInfo> vmUserInfo = null;
                if (vm != null) {
                    vmUserInfo = vm.getUserInfo();
                }
                updateRegistration(2, vmUserInfo);
                UserInfoResp.UserInfo vmUserInfoGet = null;
                if (vmUserInfo != null) {
                    vmUserInfoGet = vmUserInfo.get();
                }
                if (vmUserInfoGet != null) {
                    vmUserInfoGetPic = vmUserInfoGet.getPic();
                }
            }
            // Slot 3 tracks the login flag. With true, dirty gets 0x2000 | 0x8000, llUserInfo
            // becomes VISIBLE and llMenu GONE; with false or null the reverse holds.
            if ((dirtyFlags & 0x308L) != 0) {
                ObservableField<Boolean> vmLogin = null;
                if (vm != null) {
                    vmLogin = vm.getIslogined();
                }
                updateRegistration(3, vmLogin);
                // An absent login value unboxes to false, so before any data arrives llUserInfo is
                // GONE and llMenu is VISIBLE.
                boolean vmLoginGet = ViewDataBinding.safeUnbox(vmLogin != null ? vmLogin.get() : null);
                if (vmLoginGet) {
                        dirtyFlags |= 0x2000L | 0x8000L;
                }
                else {
                        dirtyFlags |= 0x1000L | 0x4000L;
                }
                // read vm.getIslogined().get() ? View.VISIBLE : View.GONE
                llMenuVISIBLEllUserInfoGONE = vmLoginGet ? View.VISIBLE : View.GONE;
                // read vm.getIslogined().get() ? View.GONE : View.VISIBLE
                llMenuGONEllUserInfoVISIBLE = vmLoginGet ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x310L) != 0) {
                ObservableField<String> vmUserId = null;
                if (vm != null) {
                    vmUserId = vm.getUserId();
                }
                updateRegistration(4, vmUserId);
                if (vmUserId != null) {
                    vmUserIdGet = vmUserId.get();
                }
            }
            // Follows the same pattern as the slot blocks above: read the field, register slot 5,
            // and take its value only if the field exists, leaving null otherwise.
            if ((dirtyFlags & 0x320L) != 0) {
                ObservableField<String> vmMineCoin = null;
                if (vm != null) {
                    vmMineCoin = vm.getMineCoin();
                }
                updateRegistration(5, vmMineCoin);
                if (vmMineCoin != null) {
                    vmMineCoinGet = vmMineCoin.get();
                }
            }
            if ((dirtyFlags & 0x340L) != 0) {
                ObservableField<String> vmInviteText = null;
                if (vm != null) {
                    vmInviteText = vm.getCodenumer();
                }
                updateRegistration(6, vmInviteText);
                if (vmInviteText != null) {
                    vmInviteTextGet = vmInviteText.get();
                }
            }
            if ((dirtyFlags & 0x380L) != 0) {
                ObservableField<String> vmUserAccount = null;
                if (vm != null) {
                    vmUserAccount = vm.getUserAccount();
                }
                updateRegistration(7, vmUserAccount);
                if (vmUserAccount != null) {
                    vmUserAccountGet = vmUserAccount.get();
                }
            }
        }

        // The command and view bindings depend only on values read from the model, so they are
        // re-applied only when the model changes or everything is invalidated. If vm is null,
        // every command passed here is null.
        if ((dirtyFlags & 0x300L) != 0) {
            ViewBindingAdapter2.replyCurrentView(this.ivAvatar, VmViewOrder);
            ViewBindingAdapter2.replyCurrentView(this.itemOne, VmViewVip);
            ViewBindingAdapter2.onClickCommand(this.itemOne, VmCommandVip, false, null);
            ViewBindingAdapter2.replyCurrentView(this.itemTwo, VmViewXWGame);
            ViewBindingAdapter2.onClickCommand(this.itemTwo, VmCommandXWGame, false, null);
            ViewBindingAdapter2.onClickCommand(this.itemThree, VmCommandAudioHistory, false, null);
            ViewBindingAdapter2.onClickCommand(this.viewBottom, VmCommandLogin, false, null);
            ViewBindingAdapter2.replyCurrentView(this.layoutVip, VmViewCoin);
            ViewBindingAdapter2.onClickCommand(this.layoutVip, VmCommandCoin, false, null);
            ViewBindingAdapter2.onClickCommand(this.itemFirst, VmCommandBookCache, false, null);
            ViewBindingAdapter2.replyCurrentView(this.itemSecond, VmViewCache);
            ViewBindingAdapter2.onClickCommand(this.itemThird, VmCommandFeedback, false, null);
            ViewBindingAdapter2.replyCurrentView(this.itemFourth, VmViewStore);
            ViewBindingAdapter2.onClickCommand(this.itemFifth, VmCommandHistory, false, null);
            ViewBindingAdapter2.onClickCommand(this.itemSixth, VmCommandPrefs, false, null);
            ViewBindingAdapter2.onClickCommand(this.itemSeventh, VmCommandSet, false, null);
        }
        // The drawable was resolved from ivAvatar's own context in the slot 1 block, and it is
        // applied only when that block ran.
        if ((dirtyFlags & 0x302L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivAvatar, vipDrawable);
        }
        // The two views always receive opposite values, so exactly one of llUserInfo and llMenu is
        // shown.
        if ((dirtyFlags & 0x308L) != 0) {
            this.llUserInfo.setVisibility(llMenuVISIBLEllUserInfoGONE);
            this.llMenu.setVisibility(llMenuGONEllUserInfoVISIBLE);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, vmInviteTextGet);
        }
        // All six click bindings receive the value of the slot 0 field as their last argument, so
        // a change to that one field re-binds all six. ivAvatar2 and itemEighth are given the same
        // command.
        if ((dirtyFlags & 0x301L) != 0) {
            ViewBindingAdapter2.onClickCommand(this.ivAvatar2, VmCommandInviteCode, false, vmTagGet);
            ViewBindingAdapter2.onClickCommand(this.itemFour, VmCommandInviteTab, false, vmTagGet);
            ViewBindingAdapter2.onClickCommand(this.ivAuthIcon, VmCommandJoinGroup, false, vmTagGet);
            ViewBindingAdapter2.onClickCommand(this.itemSecond, VmCommandClearCache, false, vmTagGet);
            ViewBindingAdapter2.onClickCommand(this.itemFourth, VmCommandPraise, false, vmTagGet);
            ViewBindingAdapter2.onClickCommand(this.itemEighth, VmCommandInviteCode, false, vmTagGet);
        }
        // tvNickname and tvBalance both show the value of the user id field from slot 4.
        if ((dirtyFlags & 0x310L) != 0) {
            TextViewBindingAdapter.setText(this.tvNickname, vmUserIdGet);
            TextViewBindingAdapter.setText(this.tvBalance, vmUserIdGet);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            TextViewBindingAdapter.setText(this.tvSubtitle, vmUserAccountGet);
        }
        // The picture URL stays null when the user info field or its value is absent, and
        // loadImage is still called with that null.
        if ((dirtyFlags & 0x304L) != 0) {
            ImageBindings.loadImage(this.civHead, vmUserInfoGetPic, 0);
        }
        // tvName shows the slot 5 field read through getMineCoin; this is the last update, and the
        // order of these blocks does not matter because each one writes different view properties.
        if ((dirtyFlags & 0x320L) != 0) {
            TextViewBindingAdapter.setText(this.tvName, vmMineCoinGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): vm.getSelfView()
        flag 1 (0x2L): vm.isVip()
        flag 2 (0x4L): vm.getUserInfo()
        flag 3 (0x8L): vm.getIslogined()
        flag 4 (0x10L): vm.getUserId()
        flag 5 (0x20L): vm.getMineCoin()
        flag 6 (0x40L): vm.getCodenumer()
        flag 7 (0x80L): vm.getUserAccount()
        flag 8 (0x100L): vm
        flag 9 (0x200L): null
        flag 10 (0x400L): vm.isVip() ? R.drawable.ic_mine_vip1 : R.drawable.ic_tag_free
        flag 11 (0x800L): vm.isVip() ? R.drawable.ic_mine_vip1 : R.drawable.ic_tag_free
        flag 12 (0x1000L): vm.getIslogined() ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): vm.getIslogined() ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): vm.getIslogined() ? View.GONE : View.VISIBLE
        flag 15 (0x8000L): vm.getIslogined() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
