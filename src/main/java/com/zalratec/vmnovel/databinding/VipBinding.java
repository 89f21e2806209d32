/*
 * Binds the VIP screen layout to a VipVM. The layout has two RecyclerViews for product and payment
 * lists, several text views, and click and view commands. Six observables each map to one dirty
 * bit: 0x1 payment list, 0x2 product list, 0x4 name text, 0x8 title text, 0x10 date text and 0x20
 * tag text. 0x80 marks a new view model and 0x100 a full invalidate. executeBindings reads from
 * the view model only the values whose bits are set, re-registers the observables it read, and
 * applies each value to its views under the same mask.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.vip.VipVM;
import com.zalratec.vmnovel.utils.CircleView;

import command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class VipBinding extends AtVip3Binding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // These ids place views that carry no binding tag into slots 12 to 16, after the tagged
        // slots 0 to 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll_layout, 12);
        sViewsWithIds.put(R.id.rlTitle, 13);
        sViewsWithIds.put(R.id.cvUser, 14);
        sViewsWithIds.put(R.id.ivCoinTag, 15);
        sViewsWithIds.put(R.id.tvVipDate, 16);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final TextView tvName;
    @NonNull
    private final TextView tvPrice;
    @NonNull
    private final TextView tvDate;
    @NonNull
    private final RecyclerView rvTop;
    @NonNull
    private final RecyclerView rvBottom;
    @NonNull
    private final TextView tvLeft;
    @NonNull
    private final TextView tvRight;

    public VipBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seventeen slots, 0 to 16: the root LinearLayout is at 0, tagged views are at 1 to 11 and
        // id-mapped views are at 12 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private VipBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six tracked observables, matching the six cases in onFieldChange and the first argument
        // of each updateRegistration call.
        super(bindingComponent, root, 6
                , (CircleView) bindings[14]
                , (ImageView) bindings[1]
                , (ImageView) bindings[15]
                , (RelativeLayout) bindings[13]
                , (NestedScrollView) bindings[12]
                , (TextView) bindings[11]
                , (TextView) bindings[7]
                , (TextView) bindings[4]
                , (TextView) bindings[16]
        );
        // Clearing a tag removes the layout tag by which mapBindings found that view.
        this.ivBack.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // These views come from tagged slots but are not passed to the superclass, so this class
        // holds them itself for executeBindings.
        this.tvName = (TextView) bindings[10];
        this.tvName.setTag(null);
        this.tvPrice = (TextView) bindings[2];
        this.tvPrice.setTag(null);
        this.tvDate = (TextView) bindings[3];
        this.tvDate.setTag(null);
        this.rvTop = (RecyclerView) bindings[5];
        this.rvTop.setTag(null);
        this.rvBottom = (RecyclerView) bindings[6];
        this.rvBottom.setTag(null);
        this.tvLeft = (TextView) bindings[8];
        this.tvLeft.setTag(null);
        this.tvRight = (TextView) bindings[9];
        this.tvRight.setTag(null);
        this.tvBuy.setTag(null);
        this.tvBottom.setTag(null);
        this.tvTag.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 lies in every mask that executeBindings tests, so the next pass rebinds every
            // view. It is also the only bit that sets the layout managers.
            mDirtyFlags = 0x100L;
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
        if (1 == variableId) {
            setItemBinding((me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) variable);
        } else if (2 == variableId) {
            setViewModel((VipVM) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemBinding(@Nullable me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter ItemBinding) {
        // Only stores the value and sets no dirty bit. executeBindings reads both item bindings
        // from the view model instead.
        this.itemBinding = ItemBinding;
    }

    @Override
    public void setViewModel(@Nullable VipVM ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x80 lies in every mask except the layout-manager one (0x100). A new model therefore
            // refreshes all text, lists and commands but leaves the layout managers as they are.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field ids follow the updateRegistration calls: 0 payment list, 1 product list,
            // 2 name, 3 title, 4 date, 5 tag.
            case 0 :
                return onChangeBottomList((androidx.databinding.ObservableList) object, fieldId);
            case 1 :
                return onChangeTopList((androidx.databinding.ObservableList) object, fieldId);
            case 2 :
                return onChangeNameText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeTitleText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeDateText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeTagText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomList(androidx.databinding.ObservableList BottomList, int fieldId) {
        // List and field listeners report their changes with field id 0, so each change sets this
        // observable's own bit.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTopList(androidx.databinding.ObservableList TopList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNameText(androidx.databinding.ObservableField<java.lang.String> NameText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleText(androidx.databinding.ObservableField<java.lang.String> TitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDateText(androidx.databinding.ObservableField<java.lang.String> DateText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTagText(androidx.databinding.ObservableField<java.lang.String> TagText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change that lands mid-pass sets new bits and
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        VipVM viewModel = this.viewModel;
        BindingCommand<View> viewCommand;
        String titleText;
        ItemBinding bottomListItemBinding;
        String nameText;
        String dateText;
        String tagText;
        ObservableList topList;
        ItemBinding topListItemBinding;
        BindingCommand<View> topListViewCommand;
        BindingCommand<View> bottomListViewCommand;
        BindingCommand<Object> backClickCommand;
        BindingCommand<View> buyClickCommand;
        ObservableList bottomList;
        BindingCommand<Object> priceClickCommand;

        // 0x1bf is the union of the masks tested below. When none of those bits is set, every
        // local is nulled and every setter is skipped.
        if ((dirtyFlags & 0x1bfL) != 0) {
            // Commands are read again only for a new model or a full invalidate (0x180). A change
            // in one observable alone leaves them null, and the setters that use them test the
            // same 0x180 mask, so they are not applied.
            if ((dirtyFlags & 0x180L) != 0 && viewModel != null) {
                viewCommand = viewModel.getViewVip();
                topListViewCommand = viewModel.getRecyclerViewProduct();
                bottomListViewCommand = viewModel.getRecyclerViewPay();
                backClickCommand = viewModel.getBackClickCommand();
                priceClickCommand = viewModel.getCostChaptersCommand();
            } else {
                viewCommand = null;
                topListViewCommand = null;
                bottomListViewCommand = null;
                backClickCommand = null;
                priceClickCommand = null;
            }
            // Example: a title change alone gives 0x8. 0x8 & 0x188 is nonzero, so the buy command
            // and title are read again and tvBuy is rebound. 0x8 & 0x180 is zero, so the other
            // commands are left as they are.
            if ((dirtyFlags & 0x188L) != 0) {
                ObservableField<String> viewModelTitleText;
                if (viewModel != null) {
                    buyClickCommand = viewModel.getBuyCommand();
                    viewModelTitleText = viewModel.getSelfView();
                } else {
                    viewModelTitleText = null;
                    buyClickCommand = null;
                }
                // Re-registering at local field 3 moves the listener to the current title field,
                // or drops it when the model is null.
                updateRegistration(3, viewModelTitleText);
                titleText = viewModelTitleText != null ? viewModelTitleText.get() : null;
            } else {
                titleText = null;
                buyClickCommand = null;
            }
            if ((dirtyFlags & 0x181L) != 0) {
                if (viewModel != null) {
                    bottomListItemBinding = viewModel.getItemPayWayBinding();
                    bottomList = viewModel.getObservablePayWayList();
                } else {
                    bottomListItemBinding = null;
                    bottomList = null;
                }
                // The payment list is watched at local field 0, so item changes set 0x1 and rebind
                // rvBottom's adapter.
                updateRegistration(0, bottomList);
            } else {
                bottomListItemBinding = null;
                bottomList = null;
            }
            if ((dirtyFlags & 0x182L) != 0) {
                if (viewModel != null) {
                    topList = viewModel.getObservableProductList();
                    topListItemBinding = viewModel.getItemProductBinding();
                } else {
                    topList = null;
                    topListItemBinding = null;
                }
                // The product list is watched at local field 1; its changes set 0x2 and rebind
                // rvTop's adapter.
                updateRegistration(1, topList);
            } else {
                topList = null;
                topListItemBinding = null;
            }
            if ((dirtyFlags & 0x184L) != 0) {
                ObservableField<String> viewModelNameText;
                if (viewModel != null) {
                    viewModelNameText = viewModel.getVipTip();
                } else {
                    viewModelNameText = null;
                }
                updateRegistration(2, viewModelNameText);
                // A null field, which comes from a null model, yields null text instead of a
                // failed call.
                if (viewModelNameText != null) {
                    nameText = viewModelNameText.get();
                } else {
                    nameText = null;
                }
            } else {
                nameText = null;
            }
            if ((dirtyFlags & 0x190L) != 0) {
                ObservableField<String> viewModelDateText;
                if (viewModel != null) {
                    viewModelDateText = viewModel.isExpireData();
                } else {
                    viewModelDateText = null;
                }
                updateRegistration(4, viewModelDateText);
                if (viewModelDateText != null) {
                    dateText = viewModelDateText.get();
                } else {
                    dateText = null;
                }
            } else {
                dateText = null;
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                ObservableField<String> viewModelTagText;
                if (viewModel != null) {
                    viewModelTagText = viewModel.getMineCoin();
                } else {
                    viewModelTagText = null;
                }
                // Local field 5 watches the tag text, and its changes set 0x20.
                updateRegistration(5, viewModelTagText);
                if (viewModelTagText != null) {
                    tagText = viewModelTagText.get();
                } else {
                    tagText = null;
                }
            } else {
                tagText = null;
            }
        } else {
            // Nothing relevant changed. The locals still need values, and each setter below is
            // skipped by its own mask.
            tagText = null;
            viewCommand = null;
            titleText = null;
            dateText = null;
            nameText = null;
            topListViewCommand = null;
            bottomListViewCommand = null;
            backClickCommand = null;
            bottomListItemBinding = null;
            priceClickCommand = null;
            bottomList = null;
            topListItemBinding = null;
            topList = null;
            buyClickCommand = null;
        }
        // tvLeft, tvRight and tvBottom share one view command. All bindings here use the 0x180
        // mask, so they are rebound only when the model is replaced or everything is invalidated.
        if ((dirtyFlags & 0x180L) != 0) {
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(this.ivBack, backClickCommand, false, null);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(this.tvPrice, priceClickCommand, false, null);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.bindCurrentView(this.rvTop, topListViewCommand);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.bindCurrentView(this.rvBottom, bottomListViewCommand);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.bindCurrentView(this.tvLeft, viewCommand);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.bindCurrentView(this.tvRight, viewCommand);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.bindCurrentView(this.tvBottom, viewCommand);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            TextViewBindingAdapter.setText(this.tvName, nameText);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            TextViewBindingAdapter.setText(this.tvDate, dateText);
        }
        // Only a full invalidate (0x100) sets the layout managers: a two-column grid for rvTop and
        // a linear layout for rvBottom.
        if ((dirtyFlags & 0x100L) != 0) {
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.recyclerview.RecyclerViewBindingAdapter.setLayoutManager(this.rvTop,
                    com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.recyclerview.LayoutManagerFactory.grid(2));
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.recyclerview.RecyclerViewBindingAdapter.setLayoutManager(this.rvBottom,
                    com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.recyclerview.LayoutManagerFactory.linear());
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // rvTop gets the product list and its item binding together; with a null model, both
            // are null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvTop, topListItemBinding, topList, null, null, null, null);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvBottom, bottomListItemBinding, bottomList, null, null, null, null);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            // tvBuy's click is bound with the title text as its last argument, so a title change
            // (0x8) rebinds the click as well.
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.onClickCommand(this.tvBuy, buyClickCommand, false, titleText);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            // The tag text reaches tvTag only when its own bit or a model or full rebind (0x1a0)
            // is set.
            TextViewBindingAdapter.setText(this.tvTag, tagText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
