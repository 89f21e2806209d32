/*
 * Binds the VIP purchase page to a VipVM, using two boolean flags instead of a bit mask. A new
 * model sets both flags. The next executeBindings then wires the click commands, the view replies,
 * the layout managers and the three recycler adapters, once per model. After that, every pass
 * re-registers the seven string fields in local slots 0 to 6 and copies their text, so a field
 * change triggers only this cheaper part.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.recyclerview.LayoutManagerFactory;
import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.recyclerview.RecyclerViewBindingAdapter;
import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2;
import com.zalratec.vmnovel.ui.activity.vip.VipVM;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binding for layout at_vip2, the VIP page of template "2" (and at_vip4 through AtVip4Binding): the
 * products with their coupons, the pay ways, the price, the countdown and the VIP state of a VipVM
 * (variable 2). The views are found by id.
 */
public class AtVip2Binding extends ViewDataBinding {
    @Nullable
    protected VipVM viewModel;
    /**
     * viewModelChanged gates the one-time wiring and dirty backs hasPendingBindings; unlike the
     * bit-mask bindings, neither flag is read or written under a lock.
     */
    private boolean viewModelChanged, dirty;
    private final ImageView ivBack, ivContact;
    private final TextView tvVipTip, tvExpire, tvCoin, tvHour, tvMinute, tvSecond, tvPrice, tvBuy, tvProtocol, tvCost;
    private final RecyclerView rvProduct, rvCoupons, rvPay;

    public AtVip2Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven local field slots, one for each text field observed in executeBindings.
        super(bindingComponent, root, 7);
        // Views are found by id; ivBack is the only one checked for null before use, so it is the
        // only one the layout may leave out.
        ivBack = root.findViewById(R.id.ivBack);
        ivContact = root.findViewById(R.id.ivContact);
        tvVipTip = root.findViewById(R.id.tvVipTip);
        tvExpire = root.findViewById(R.id.tvExpire);
        tvCoin = root.findViewById(R.id.tvCoin);
        tvHour = root.findViewById(R.id.tvHour);
        tvMinute = root.findViewById(R.id.tvMinute);
        tvSecond = root.findViewById(R.id.tvSecond);
        tvPrice = root.findViewById(R.id.tvPrice);
        tvBuy = root.findViewById(R.id.tvBuy);
        tvProtocol = root.findViewById(R.id.tvProtocol);
        tvCost = root.findViewById(R.id.tvCost);
        rvProduct = root.findViewById(R.id.rvProduct);
        rvCoupons = root.findViewById(R.id.rvCoupons);
        rvPay = root.findViewById(R.id.rvPay);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 != variableId) {
            return false;
        }
        viewModel = (VipVM) variable;
        // invalidateAll sets both flags, so the new model gets its commands and adapters on the
        // next pass.
        invalidateAll();
        return true;
    }

    @Override
    public void invalidateAll() {
        viewModelChanged = dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A whole-value change (fieldId 0) from any slot sets dirty, and returning true makes the
        // base class request a rebind. Other property ids are ignored.
        dirty |= fieldId == 0;
        return fieldId == 0;
    }

    @Override
    protected void executeBindings() {
        // dirty is cleared before the null check, so a pass without a model still leaves no
        // pending work.
        dirty = false;
        VipVM vm = viewModel;
        // Without a model nothing is bound and viewModelChanged stays true, so the wiring still
        // runs on the first pass that has one.
        if (vm == null) {
            return;
        }
        if (viewModelChanged) {
            // Cleared first so later passes, started only by field changes, skip this block.
            viewModelChanged = false;
            if (ivBack != null) {
                ViewBindingAdapter2.onClickCommand(ivBack, vm.getBackClickCommand(), false, null);
            }
            ViewBindingAdapter2.onClickCommand(ivContact, vm.getContackServerClickCommand(), false, null);
            ViewBindingAdapter2.onClickCommand(tvCost, vm.getCostChaptersCommand(), false, null);
            ViewBindingAdapter2.onClickCommand(tvBuy, vm.getBuyCommand(), false, vm.getSelfView().get());
            ViewBindingAdapter2.replyCurrentView(tvProtocol, vm.getProtocolView());
            ViewBindingAdapter2.replyCurrentView(tvVipTip, vm.getViewVip());
            RecyclerViewBindingAdapter.setLayoutManager(rvProduct, LayoutManagerFactory.linear());
            // Coupons are laid out in a 3-column grid; products and pay ways use linear layout
            // managers.
            RecyclerViewBindingAdapter.setLayoutManager(rvCoupons, LayoutManagerFactory.grid(3));
            RecyclerViewBindingAdapter.setLayoutManager(rvPay, LayoutManagerFactory.linear());
            // Each list takes its item binding and observable list from the model; the other four
            // adapter arguments are passed as null.
            BindingRecyclerViewAdapters.setAdapter(rvProduct, vm.getItemProductBinding(), vm.getObservableProductList(), null, null, null, null);
            BindingRecyclerViewAdapters.setAdapter(rvCoupons, vm.getItemCouponsBinding(), vm.getObservableCouponsList(), null, null, null, null);
            BindingRecyclerViewAdapters.setAdapter(rvPay, vm.getItemPayWayBinding(), vm.getObservablePayWayList(), null, null, null, null);
            // The two recycler views are passed to replyCurrentView with the model's matching
            // commands.
            ViewBindingAdapter2.replyCurrentView(rvProduct, vm.getRecyclerViewProduct());
            ViewBindingAdapter2.replyCurrentView(rvPay, vm.getRecyclerViewPay());
        }
        // Slots 0 to 6 match the count of 7 given to the base class. Re-registering each one means
        // a replaced ObservableField is observed instead of the old one.
        text(0, tvVipTip, vm.getVipTip());
        text(1, tvExpire, vm.isExpireData());
        text(2, tvCoin, vm.getMineCoin());
        text(3, tvPrice, vm.getTotalPrice());
        text(4, tvHour, vm.getHour());
        text(5, tvMinute, vm.getMinite());
        text(6, tvSecond, vm.getSecond());
    }

    private void text(int localFieldId, TextView view, ObservableField<String> field) {
        // The field must not be null: updateRegistration would take a null, but get() is called on
        // it directly.
        updateRegistration(localFieldId, field);
        TextViewBindingAdapter.setText(view, field.get());
    }
}
