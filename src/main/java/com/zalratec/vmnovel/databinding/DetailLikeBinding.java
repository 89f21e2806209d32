/*
 * Declares the typed view holder for the it_detail_like_3 layout: two text views and two bindable
 * variables. The variables are a BindingRecyclerViewAdapter from the bindingcollectionadapter2
 * library and a GuessLikeItem from DetailViewModel. A concrete subclass implements both setters,
 * and the getters return whatever the fields hold, including null. The inflate and bind overloads
 * without a component use DataBindingUtil's default one, and each of them ends in inflateInternal
 * or bind with the it_detail_like_3 layout id.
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

public abstract class DetailLikeBinding extends ViewDataBinding {
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @Bindable
    protected me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter itemBinding;
    @Bindable
    protected DetailViewModel.GuessLikeItem likeViewModel;

    protected DetailLikeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView firstText
        , TextView secondText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
    }

    /**
     * Implemented by the concrete subclass, which decides how a new adapter reaches the views.
     */
    public abstract void setItemBinding(@Nullable me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter itemBinding);

    @Nullable
    public me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter getItemBinding() {
        return itemBinding;
    }

    public abstract void setLikeViewModel(@Nullable DetailViewModel.GuessLikeItem likeViewModel);

    @Nullable
    public DetailViewModel.GuessLikeItem getLikeViewModel() {
        return likeViewModel;
    }

    @NonNull
    public static DetailLikeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DetailLikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes root and attachToRoot through unchanged; when attachToRoot is false, the inflated
        // view is not added to root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DetailLikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (DetailLikeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.it_detail_like_3, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static DetailLikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Same as the four-argument form with no parent and attachToRoot set to false.
        return (DetailLikeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.it_detail_like_3, null, false, bindingComponent);
    }

    public static DetailLikeBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DetailLikeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (DetailLikeBinding)bind(bindingComponent, view, com.zalratec.vmnovel.R.layout.it_detail_like_3);
    }
}
