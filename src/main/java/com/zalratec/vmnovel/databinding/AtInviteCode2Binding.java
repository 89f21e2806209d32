/*
 * Keeps the HomePushViewModel passed in as variable 2 and binds nothing else. No fields are
 * observed, the rebind pass is empty and no pending work is ever reported, so the layout's views
 * stay as inflated.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.ui.activity.main.push.HomePushViewModel;

/**
 * Binding for layout at_invite_code_2, the invite page: its views are reached by id, so it only
 * holds the HomePushViewModel (variable 2).
 */
public class AtInviteCode2Binding extends ViewDataBinding {
    @Nullable
    protected HomePushViewModel viewModel;

    public AtInviteCode2Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 0 means no observable fields are tracked, so onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 == variableId) {
            viewModel = (HomePushViewModel) variable;
            return true;
        }
        // Any other variable id returns false, which tells the caller this layout does not own it.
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
