/*
 * Keeps the LoginViewModel passed as variable 2 and a reference to the agreement TextView, but
 * binds no expressions. It observes no fields, executeBindings does nothing and hasPendingBindings
 * always returns false.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.login.LoginViewModel;

/**
 * Binding for layout at_login_2, the login and register form: the agreement text and the
 * LoginViewModel (variable 2); the other views are reached by id.
 */
public class AtLogin2Binding extends ViewDataBinding {
    @NonNull
    public final TextView tvProtocol;
    @Nullable
    protected LoginViewModel viewModel;

    public AtLogin2Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The view is looked up by id on the root instead of through mapBindings, so it is null if
        // the inflated layout has no such id.
        tvProtocol = root.findViewById(R.id.tvProtocol);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 == variableId) {
            viewModel = (LoginViewModel) variable;
            return true;
        }
        // Other variable ids are declined with false, leaving them to another binding.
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
