/*
 * Binds a single text view to an author-title item without any expressions: the view model is
 * stored but never read, and no observable is registered. Rebinding only clears the dirty flag, so
 * the view keeps the text its layout supplies.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.ui.activity.detail.DetailViewModel;

public class AuthorTitleItemBindingImpl extends AuthorTitleItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Only bit 2 is ever set, by invalidateAll, and executeBindings resets it to zero.
     */
    private long mDirtyFlags;
    @NonNull
    private final TextView titleText;

    public AuthorTitleItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps one slot: the root view is itself the text view, found by its binding tag since no
        // ids are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private AuthorTitleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) 
    {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        this.titleText = (TextView) bindings[0];
        this.titleText.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() 
    {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() 
    {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() 
    {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable DetailViewModel.AuthorTitleItem viewModel) 
    {
        // Stored only; no dirty bit is set and no rebind is requested, since nothing binds to it.
        this.viewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) 
    {
        boolean variableSet = true;
        // Variable id 2 is the view model; other ids return false.
        if (2 == variableId) {
            setViewModel((DetailViewModel.AuthorTitleItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) 
    {
        // Always false, because this binding registers no observable fields.
        return false;
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
