/*
 * Binding for a screen that only exposes its root frame and an inner container frame and accepts a
 * ClassifyRankVM. No observable is registered and executeBindings writes no view, so setting the
 * view model or invalidating only marks a dirty bit that the next pass clears.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zalratec.vmnovel.R;

/**
 * Binds at_classify_rank: the container of the one category or ranking page.
 */
public class ClassifyRankBinding extends ViewDataBinding {
    /**
     * Null because this layout has no included layouts to map.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The container is found by id at index 1; the root is index 0.
        sViewsWithIds.put(R.id.container, 1);
    }

    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final FrameLayout container;
    @Nullable
    protected com.zalratec.vmnovel.ui.activity.classify.ClassifyRankVM viewModel;
    // bit 0: the view model; bit 1: invalidateAll
    private long mDirtyFlags = -1L;

    public ClassifyRankBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ClassifyRankBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero listener slots, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        this.rootLayout = (FrameLayout) bindings[0];
        this.container = (FrameLayout) bindings[1];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable com.zalratec.vmnovel.ui.activity.classify.ClassifyRankVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 == variableId) {
            setViewModel((com.zalratec.vmnovel.ui.activity.classify.ClassifyRankVM) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with the full-invalidation bit; the view-model setter ORs in 0x1
            // instead.
            mDirtyFlags = 0x2L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with no slots, no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Clearing the flags is the only lasting effect of a pass, so hasPendingBindings turns
            // false afterwards; the view model read below writes nothing.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalratec.vmnovel.ui.activity.classify.ClassifyRankVM viewModel = this.viewModel;
    }
}
