/*
 * Binds a category section title: the root view is the single TextView, and its text comes from
 * the TitleItem's getTitle. Setting the item marks bit 0, and invalidateAll sets bit 1. Any pass
 * with either bit set writes the title again, and a null item clears it. The title is read as a
 * plain value, not observed, so changes inside the item show only after setViewModel or
 * invalidateAll runs again.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zalratec.vmnovel.R;

/**
 * Binds the section titles of the common categories (it_cate_title_1, it_cate_title_2).
 */
public class ItCateTitleBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No ids are registered, because the only bound view is the root itself at position 0.
        sViewsWithIds = new SparseIntArray();
    }

    @NonNull
    public final TextView tvTitle;
    @Nullable
    protected com.zalratec.vmnovel.ui.activity.main.classify.ClassifyViewModel.TitleItem viewModel;
    // bit 0: the view model; bit 1: invalidateAll
    private long mDirtyFlags = -1L;

    public ItCateTitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One position, the root TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItCateTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field slots, because nothing in TitleItem is observed.
        super(bindingComponent, root, 0);
        this.tvTitle = (TextView) bindings[0];
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable com.zalratec.vmnovel.ui.activity.main.classify.ClassifyViewModel.TitleItem viewModel) {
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
            setViewModel((com.zalratec.vmnovel.ui.activity.main.classify.ClassifyViewModel.TitleItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets 0x2 alone, which replaces any pending bits but keeps the binding pending until
            // the next pass.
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
        // Always false, because this binding registers no observable fields that could report
        // changes.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalratec.vmnovel.ui.activity.main.classify.ClassifyViewModel.TitleItem viewModel = this.viewModel;
        // 0x3 covers both bits, so any pending pass rewrites the title; a null view model sets
        // null, clearing the text.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvTitle, viewModel != null ? viewModel.getTitle() : null);
        }
    }
}
