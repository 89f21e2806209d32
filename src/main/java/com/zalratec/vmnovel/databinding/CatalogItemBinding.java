/*
 * Declares the typed view holder for the it_catalog list item: two text views and a divider, plus
 * a bindable CatalogItem from DetailViewModel. A concrete subclass supplies setViewModel and fills
 * the views through the constructor. Callers either inflate the layout or bind a view that is
 * already inflated. Every overload that takes no component falls through to one that passes
 * DataBindingUtil's default component on to ViewDataBinding.
 */
package com.zalratec.vmnovel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.detail.DetailViewModel;

public abstract class CatalogItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final View divider;
    @Bindable
    protected DetailViewModel.CatalogItem viewModel;

    protected CatalogItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView firstText
        , TextView secondText
        , View divider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.divider = divider;
    }

    public abstract void setViewModel(@Nullable DetailViewModel.CatalogItem viewModel);

    @Nullable
    public DetailViewModel.CatalogItem getViewModel() {
        return viewModel;
    }

    @NonNull
    public static CatalogItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, using DataBindingUtil's default component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CatalogItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CatalogItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.it_catalog and returns its binding, so the cast holds
        // only while that layout's binding class extends this type.
        return (CatalogItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.it_catalog, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static CatalogItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (CatalogItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.it_catalog, null, false, bindingComponent);
    }

    public static CatalogItemBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CatalogItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an existing view tree; the view must come from it_catalog, because that layout id
        // is passed for the lookup.
        return (CatalogItemBinding)bind(bindingComponent, view, com.zalratec.vmnovel.R.layout.it_catalog);
    }
}
