/*
 * Keeps whatever view model is passed as variable 2, typed only as a BaseViewModel of any kind,
 * and binds nothing. No fields are observed, executeBindings is empty and hasPendingBindings
 * always reports false.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.mvvmhabit.base.BaseViewModel;

/**
 * Binding for layout at_workslist, the work submission page: WorksAt reaches its views by id, so it
 * only holds the view model (variable 2).
 */
public class AtWorkslistBinding extends ViewDataBinding {
    @Nullable
    protected BaseViewModel<?> viewModel;

    public AtWorkslistBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 == variableId) {
            // The cast accepts any BaseViewModel subclass or null; any other object throws
            // ClassCastException.
            viewModel = (BaseViewModel<?>) variable;
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
