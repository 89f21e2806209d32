/*
 * Shows one coupon row from a CouponsVM. setVariable stores the item and invalidates;
 * executeBindings then copies the ticket name, visibility, selected mark and click command onto
 * the single tvTicket view. No field is observed, so later value changes appear only after another
 * setVariable or invalidateAll.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2;
import com.zalratec.vmnovel.ui.activity.vip.VipVM;

/**
 * Binding for layout it_vipat_coupons, the coupon of one product, a VipVM.CouponsVM (variable 2):
 * its ticket name, shown only when there is one, marked while its product is chosen.
 */
public class ItVipatCouponsBinding extends ViewDataBinding {
    @Nullable
    protected VipVM.CouponsVM viewModel;
    /**
     * One flag stands in for all dirty bits, since every bind rewrites every view.
     */
    private boolean dirty;
    private final TextView tvTicket;

    public ItVipatCouponsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The view is found by id rather than through mapBindings.
        tvTicket = root.findViewById(R.id.tvTicket);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 != variableId) {
            return false;
        }
        viewModel = (VipVM.CouponsVM) variable;
        invalidateAll();
        return true;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        VipVM.CouponsVM vm = viewModel;
        dirty = false;
        // With no item, the flag is still cleared and the view keeps whatever it showed last.
        if (vm == null) {
            return;
        }
        tvTicket.setText(vm.getProductBean().ticket_name);
        // INVISIBLE keeps the ticket's space in the row; a null value unboxes to false and hides
        // it.
        tvTicket.setVisibility(safeUnbox(vm.getTicketVisible().getValue()) ? View.VISIBLE : View.INVISIBLE);
        tvTicket.setSelected(safeUnbox(vm.getSelected().getValue()));
        ViewBindingAdapter2.onClickCommand(tvTicket, vm.getSelectCommand(), false, null);
    }
}
