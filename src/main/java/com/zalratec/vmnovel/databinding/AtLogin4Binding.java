/*
 * Abstract base of a login binding: it stores the form's views, handed over by a subclass
 * constructor, and the LoginViewModel. Subclasses implement setViewModel, and getViewModel returns
 * whatever is currently in the protected field.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.ui.activity.login.LoginViewModel;

/**
 * Binding for the account login layouts at_login_4 and at_login: the form's views and the
 * LoginViewModel (variable 2).
 */
public abstract class AtLogin4Binding extends ViewDataBinding {
    @NonNull
    public final EditText mCodeEt;
    @NonNull
    public final ImageView mLoginBack;
    @NonNull
    public final TextView mLoginBtn;
    @NonNull
    public final EditText mTelEt;
    @NonNull
    public final TextView tvAppName;
    @NonNull
    public final TextView tvLogin;
    @NonNull
    public final TextView tvRegister;

    /**
     * Protected so the concrete binding can assign it and read it when binding.
     */
    @Bindable
    protected LoginViewModel viewModel;

    protected AtLogin4Binding(Object _bindingComponent, View _root, int _localFieldCount, EditText mCodeEt,
                              ImageView mLoginBack, TextView mLoginBtn, EditText mTelEt, TextView tvAppName,
                              TextView tvLogin, TextView tvRegister) {
        // The local field count comes from the subclass and must cover every observable field it
        // registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.mCodeEt = mCodeEt;
        this.mLoginBack = mLoginBack;
        this.mLoginBtn = mLoginBtn;
        this.mTelEt = mTelEt;
        this.tvAppName = tvAppName;
        this.tvLogin = tvLogin;
        this.tvRegister = tvRegister;
    }

    /**
     * Declared here and implemented by the concrete subclass; null is accepted.
     */
    public abstract void setViewModel(@Nullable LoginViewModel viewModel);

    @Nullable
    public LoginViewModel getViewModel() {
        return viewModel;
    }
}
