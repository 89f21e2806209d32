/*
 * Binds the detail page's bottom bar. The label text and the selected state follow two
 * ObservableFields registered in slots 0 and 1, while the two click commands are bound only when
 * the view model is set or invalidated. Bits set by setViewModel, invalidateAll and onFieldChange
 * are consumed in one pass by executeBindings.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2;
import com.zalratec.vmnovel.ui.activity.detail.DetailViewModel;

/**
 * Binding for it_detail_bottomfun_1, the detail page's bottom bar (add to shelf, read),
 * bound to the DetailViewModel. Dirty bits: 0x1 shelf label, 0x2 joined (observable slots 0 and
 * 1), 0x4 view model, 0x8 full invalidation.
 */
public class ItDetailBottomfun1Binding extends ViewDataBinding {
    @NonNull
    private final TextView[] mboundViews = new TextView[3];
    @Bindable
    protected DetailViewModel viewModel;
    private long mDirtyFlags = -1L;

    public ItDetailBottomfun1Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private ItDetailBottomfun1Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2);
        ((View) bindings[0]).setTag(null);
        for (int i = 1; i < 3; i++) {
            this.mboundViews[i] = (TextView) bindings[i];
            this.mboundViews[i].setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // A change in slot 0 sets 0x1 (label) and a change in slot 1 sets 0x2 (joined).
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 == variableId) {
            setViewModel((DetailViewModel) variable);
            return true;
        }
        return false;
    }

    @Nullable
    public DetailViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable DetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DetailViewModel viewModel = this.viewModel;
        // 0xd is the label bit 0x1 plus the view model bit 0x4 and the full-invalidation bit 0x8;
        // 0xe below swaps in the joined bit 0x2.
        if ((dirtyFlags & 0xdL) != 0) {
            ObservableField<String> label = viewModel != null ? viewModel.getJoinBookTxt() : null;
            updateRegistration(0, label);
            TextViewBindingAdapter.setText(this.mboundViews[1], label != null ? label.get() : null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            ObservableField<Boolean> joined = viewModel != null ? viewModel.isJoined() : null;
            updateRegistration(1, joined);
            // A missing field or null value unboxes to false, leaving the button unselected.
            this.mboundViews[1].setSelected(safeUnbox(joined != null ? joined.get() : null));
        }
        // When the view model is null this block is skipped, so no click commands are rebound.
        if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
            // selfView is read once here and not registered, so changing it later does not by
            // itself rebind the command's tag.
            String tag = viewModel.getSelfView().get();
            ViewBindingAdapter2.onClickCommand(this.mboundViews[1], viewModel.getJoinShuJiaCommand(), false, tag);
            ViewBindingAdapter2.onClickCommand(this.mboundViews[2], viewModel.getCommandRead(), false, null);
        }
    }
}
