/*
 * Keeps the four text views of one product row and the ProductVM bound to it. A generated subclass
 * finds the views, passes them here in parameter order and implements setViewModel.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.ui.activity.vip.VipVM;

/**
 * Binding for the VIP product rows (it_vipat_product and its variants): name, price per day, old
 * price and price of one VipVM.ProductVM (variable 2).
 */
public abstract class VipItemBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView perDayPriceView;
    @NonNull
    public final TextView productNameView;
    @NonNull
    public final TextView oldPriceView;
    @NonNull
    public final TextView priceView;

    @Bindable
    protected VipVM.ProductVM viewModel;

    /**
     * Only stores the views; _localFieldCount reserves the subclass's observable slots in
     * ViewDataBinding.
     */
    protected VipItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                 TextView perDayPriceView, TextView productNameView, TextView oldPriceView,
                                 TextView priceView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.perDayPriceView = perDayPriceView;
        this.productNameView = productNameView;
        this.oldPriceView = oldPriceView;
        this.priceView = priceView;
    }

    /**
     * A null product view model is accepted.
     */
    public abstract void setViewModel(@Nullable VipVM.ProductVM viewModel);
}
