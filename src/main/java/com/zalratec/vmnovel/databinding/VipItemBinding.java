/*
 * Binds one VIP product row: a root LinearLayout and four TextViews show a VipVM.ProductVM's
 * product name, per-day price, price and old price. The row's background follows the model's
 * selected flag, and clicks go to the model's commands. Five LiveData fields are observed, each
 * with its own dirty bit, plus one bit for a new model and one for a full invalidate. Change
 * handlers and setViewModel only set bits. executeBindings then takes the bits, reads just the
 * values they cover, re-registers the matching LiveData and updates only the affected views.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.vip.VipVM;

public class VipItemBinding extends VipItemBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Null because each of the five views carries a binding expression and is found by its layout
     * tag rather than by an id.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIdMap = null;

    @NonNull
    private final android.widget.LinearLayout container;


    public VipItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {

        // Five slots: index 0 is the root container and 1 to 4 are the text views cast below.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }
    private VipItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 5 reserves observer slots 0 to 4, one for each LiveData
        // registered in executeBindings.
        super(bindingComponent, root, 5
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                );
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.perDayPriceView.setTag(null);
        this.productNameView.setTag(null);
        this.oldPriceView.setTag(null);
        this.priceView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Bits 0x1 to 0x10 track the five LiveData fields, 0x20 a new model and 0x40 a full
     * invalidate; the initial -1 is replaced with 0x40 by the constructor.
     */
    private long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x40 lies in every mask executeBindings tests, so a full invalidate refreshes every
            // view and re-registers every LiveData.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 goes to setViewModel, whose cast throws ClassCastException for any object that is
        // not a VipVM.ProductVM; other ids return false and change nothing.
        if (2 == variableId) {
            setViewModel((VipVM.ProductVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable VipVM.ProductVM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x20 is part of every sub-mask, so a new model (or null) forces all five
            // LiveData to be re-read and re-registered, not just the ones that changed.
            dirtyFlags |= 0x20L;
        }
        // Reports property 2 to observers of this binding before asking for the rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers are the ones passed to updateLiveDataRegistration: 0 product, 1
        // perDayPrice, 2 selected, 3 priceText, 4 oldPriceText; each handler sets the bit of its
        // own slot.
        switch (localFieldId) {
            case 0 :
                return onProductChanged((androidx.lifecycle.MutableLiveData<com.zalratec.vmnovel.data.entity.VipAtResp.ProductBean>) object, fieldId);
            case 1 :
                return onTextChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 2 :
                return onFlagChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onLabelChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 4 :
                return onDescriptionChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onProductChanged(androidx.lifecycle.MutableLiveData<com.zalratec.vmnovel.data.entity.VipAtResp.ProductBean> ProductBeanLiveData, int fieldId) {
        // LiveData value changes arrive with field id 0; any other id returns false, so no rebind
        // is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTextChanged(androidx.lifecycle.MutableLiveData<String> stringLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onFlagChanged(androidx.lifecycle.MutableLiveData<Boolean> booleanLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onLabelChanged(androidx.lifecycle.MutableLiveData<String> stringLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onDescriptionChanged(androidx.lifecycle.MutableLiveData<String> stringLiveData, int fieldId) {
        // Worked case: if only oldPriceText changes, the flags become 0x10, and the next pass runs
        // only the 0x70 block and the oldPriceView text update.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a change that lands during this pass sets fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.zalratec.vmnovel.data.entity.VipAtResp.ProductBean productBeanOne = null;
        android.graphics.drawable.Drawable containerDrawableAtg = null;
        java.lang.String textViewAndroidTextA = null;
        androidx.lifecycle.LiveData<com.zalratec.vmnovel.data.entity.VipAtResp.ProductBean> viewModelProduct = null;
        java.lang.String textViewAndroidTextB = null;
        command.Command<Object> selectCommand = null;
        androidx.lifecycle.LiveData<String> viewModelPerDayPrice = null;
        androidx.lifecycle.LiveData<Boolean> viewModelSelected = null;
        command.Command<View> oldPriceCommand = null;
        androidx.lifecycle.LiveData<String> viewModelPriceText = null;
        java.lang.String textViewAndroidTextC = null;
        androidx.lifecycle.LiveData<String> viewModelOldPriceText = null;
        com.zalratec.vmnovel.ui.activity.vip.VipVM.ProductVM viewModel = this.viewModel;
        java.lang.String productBeanName = null;
        boolean viewModelSelectedGetValue = false;
        boolean viewModelSelectedGetValueSelectedSelected = false;

        // 0x7f covers all seven tracked bits. With none set, nothing is read, and the view blocks
        // below also skip, since each of their masks lies inside 0x7f.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is the product bit, a new model or a full invalidate. A null model or a null
            // product value leaves productBeanName null, so the name view is cleared.
            if ((dirtyFlags & 0x61L) != 0) {
                    // read viewModel.product
                    viewModelProduct = null;
                if (viewModel != null) {
                    // read viewModel.product
                    viewModelProduct = viewModel.getProductBean();
                }
                // Re-registering replaces whatever slot 0 observed, and null drops the old
                // observer, so a previous model's LiveData stops triggering this row.
                updateLiveDataRegistration(0, viewModelProduct);


                if (viewModelProduct != null) {
                    // read viewModel.product.getValue()
                    productBeanOne = viewModelProduct.getValue();
                }


                if (productBeanOne != null) {
                    // read viewModel.product.getValue().name
                    productBeanName = productBeanOne.getName();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    // read viewModel.perDayPrice
                    viewModelPerDayPrice = null;
                if (viewModel != null) {
                    // read viewModel.perDayPrice
                    viewModelPerDayPrice = viewModel.getPerDayPrice();
                }
                updateLiveDataRegistration(1, viewModelPerDayPrice);


                if (viewModelPerDayPrice != null) {
                    // read viewModel.perDayPrice.getValue()
                    textViewAndroidTextA = viewModelPerDayPrice.getValue();
                }
            }
            // The commands are plain getters, not LiveData, so they are re-read only on a new
            // model or a full invalidate (0x60).
            if ((dirtyFlags & 0x60L) != 0) {



                    // read viewModel.selectCommand
                    selectCommand = null;
                    // read viewModel.oldPriceCommand
                    oldPriceCommand = null;
                if (viewModel != null) {
                    // read viewModel.selectCommand
                    selectCommand = viewModel.getSelectCommand();
                    // read viewModel.oldPriceCommand
                    oldPriceCommand = viewModel.getOldPriceCommand();
                }

            }
            if ((dirtyFlags & 0x64L) != 0) {
                    // read viewModel.selected
                    viewModelSelected = null;
                if (viewModel != null) {
                    // read viewModel.selected
                    viewModelSelected = viewModel.getSelected();
                }
                updateLiveDataRegistration(2, viewModelSelected);


                // safeUnbox turns a null Boolean into false, so an unset or missing selected flag
                // counts as unselected.
                if (viewModelSelected != null) {
                    // read viewModel.selected.getValue()
                    viewModelSelectedGetValue = ViewDataBinding.safeUnbox(viewModelSelected.getValue());
                }
                // Notes in the local copy which branch was taken (0x100 selected, 0x80 not), above
                // the tracked range. Then, for example, selected true loads ic_pay_month, while
                // false or null loads sp_stroke_divider, both resolved with the container's
                // context.
                if((dirtyFlags & 0x64L) != 0) {
                    if(viewModelSelectedGetValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // read viewModel.selected.getValue()
                viewModelSelectedGetValueSelectedSelected = viewModelSelectedGetValue;
                    // read viewModel.selected.getValue() ? @drawable/ic_pay_month : @drawable/sp_stroke_divider
                    containerDrawableAtg = viewModelSelectedGetValueSelectedSelected ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(container.getContext(), R.drawable.ic_pay_month)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(container.getContext(), R.drawable.sp_stroke_divider));
            }
            if ((dirtyFlags & 0x68L) != 0) {
                    // read viewModel.priceText
                    viewModelPriceText = null;
                if (viewModel != null) {
                    // read viewModel.priceText
                    viewModelPriceText = viewModel.getPriceText();
                }
                updateLiveDataRegistration(3, viewModelPriceText);


                if (viewModelPriceText != null) {
                    // read viewModel.priceText.getValue()
                    textViewAndroidTextB = viewModelPriceText.getValue();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                    // read viewModel.oldPriceText
                    viewModelOldPriceText = null;
                if (viewModel != null) {
                    // read viewModel.oldPriceText
                    viewModelOldPriceText = viewModel.getOldPriceText();
                }
                updateLiveDataRegistration(4, viewModelOldPriceText);


                if (viewModelOldPriceText != null) {
                    // read viewModel.oldPriceText.getValue()
                    textViewAndroidTextC = viewModelOldPriceText.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x60L) != 0) {

            // Wires the row click to selectCommand and oldPriceView to oldPriceCommand; with a
            // null model both receive null.
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.setOnClickCommand(this.container, selectCommand, false, null);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.setViewCommand(this.oldPriceView, oldPriceCommand);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productNameView, productBeanName);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.perDayPriceView, textViewAndroidTextA);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceView, textViewAndroidTextB);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.oldPriceView, textViewAndroidTextC);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // Uses the drawable chosen in the 0x64 block, so the background changes only with the
            // selected flag, a new model or a full invalidate.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.container, containerDrawableAtg);
        }
    }
}
