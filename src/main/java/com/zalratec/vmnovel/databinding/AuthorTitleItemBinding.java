/*
 * Exposes the views of the it_author_title layout to code through the data binding library, with
 * one bindable variable of type DetailViewModel.AuthorTitleItem. An instance comes either from an
 * inflate overload, each of which funnels into inflateInternal with that layout id, or from bind
 * on a view that was already inflated. The setter is abstract, so the concrete subclass decides
 * how a new item reaches the views.
 */
package com.zalratec.vmnovel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.detail.DetailViewModel;

public abstract class AuthorTitleItemBinding extends ViewDataBinding {
    /**
     * Starts null and is written only by the subclass's setViewModel; getViewModel hands back
     * whatever that setter last stored.
     */
    @Bindable
    protected DetailViewModel.AuthorTitleItem viewModel;


    protected AuthorTitleItemBinding(Object _bindingComponent, View _root, int _localFieldCount
          ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable DetailViewModel.AuthorTitleItem viewModel);
    @Nullable
    public DetailViewModel.AuthorTitleItem getViewModel() {
        return viewModel;
    }

    @NonNull
    public static AuthorTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AuthorTitleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns the inflated root detached, so the caller
        // has to add it to a parent itself.
        return androidx.databinding.ViewDataBinding.<AuthorTitleItemBinding>inflateInternal(inflater, R.layout.it_author_title, null, false, component);
    }

    @NonNull
    public static AuthorTitleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AuthorTitleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AuthorTitleItemBinding>inflateInternal(inflater, R.layout.it_author_title, root, attachToRoot, component);
    }

    public static AuthorTitleItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AuthorTitleItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (AuthorTitleItemBinding)bind(component, view, R.layout.it_author_title);
    }

}
