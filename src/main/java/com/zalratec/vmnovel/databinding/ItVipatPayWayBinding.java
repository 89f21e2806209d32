/*
 * Shows one pay way row from a PayWayVM. setVariable stores the item and marks the row dirty;
 * executeBindings then reads the special and selected values once and sets the name, icon,
 * selection image and root click. No LiveData is observed, so values show only as of the last
 * bind.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2;
import com.zalratec.vmnovel.ui.activity.vip.VipVM;

/**
 * Binding for layout it_vipat_pay_way, one pay way of a VipVM.PayWayVM (variable 2): its name by
 * pay type (2 is WeChat), the selected mark and the click that selects it. The list rebinds the
 * row when the selection changes.
 */
public class ItVipatPayWayBinding extends ViewDataBinding {
    @Nullable
    protected VipVM.PayWayVM viewModel;
    private boolean dirty;
    /**
     * Found by id in the constructor, not through mapBindings.
     */
    private final ImageView ivPayIcon, ivSelect;
    private final TextView tvPayName;

    public ItVipatPayWayBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        ivPayIcon = root.findViewById(R.id.ivPayIcon);
        ivSelect = root.findViewById(R.id.ivSelect);
        tvPayName = root.findViewById(R.id.tvPayName);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 != variableId) {
            return false;
        }
        viewModel = (VipVM.PayWayVM) variable;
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
        VipVM.PayWayVM vm = viewModel;
        dirty = false;
        // With no item, the flag is cleared and the row keeps its last content.
        if (vm == null) {
            return;
        }
        // A null value unboxes to false, which picks the second label and ic_pay_alipay.
        boolean special = safeUnbox(vm.getSpecial().getValue());
        tvPayName.setText(special ? "微信支付" : "支付宝");
        ivPayIcon.setImageResource(special ? R.drawable.ic_pay_wechat : R.drawable.ic_pay_alipay);
        // The selection is read only at bind time, so a changed value shows after the row is bound
        // again.
        ivSelect.setImageResource(safeUnbox(vm.getSelected().getValue()) ? R.drawable.ic_pay_selected : R.drawable.ic_pay_unselected);
        // The click goes on the whole row root, not just the icon.
        ViewBindingAdapter2.onClickCommand(getRoot(), vm.getClickCommand(), false, null);
    }
}
