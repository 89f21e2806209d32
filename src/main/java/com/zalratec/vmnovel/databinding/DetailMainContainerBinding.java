/*
 * Gives typed, non-null handles to thirteen views of the detail_main_container layout, among them
 * a SmartRefreshLayout with a water-drop header, a RecyclerView, a cover image, a title text and
 * collect and share buttons. It also carries two bindable variables, a DetailViewModel and a
 * BindingRecyclerViewAdapter. A concrete subclass calls the protected constructor with the views
 * it found and implements both setters, while the getters here only return the protected fields.
 * Instances are made by the inflate overloads, which all end in inflateInternal with the
 * detail_main_container id, or by bind on an inflated view.
 */
package com.zalratec.vmnovel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.detail.DetailViewModel;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class DetailMainContainerBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final WaterDropHeader refreshHeader;
    @NonNull
    public final LinearLayout actionContainer;
    @NonNull
    public final LinearLayout bottomContainer;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RelativeLayout bookInfoContainer;
    @NonNull
    public final RelativeLayout commentBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final ImageView collectButton;
    @NonNull
    public final ImageView shareButton;
    @NonNull
    public final TextView titleText;
    /**
     * Holds an adapter instance typed BindingRecyclerViewAdapter; it stays null until
     * setItemBinding stores one.
     */
    @Bindable
    protected me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter itemBinding;
    @Bindable
    protected DetailViewModel viewModel;


    /**
     * The subclass must pass the views in exactly this order: collectButton and shareButton, and
     * the three RelativeLayouts, share a type, so swapping them compiles yet wires a view to the
     * wrong field.
     */
    protected DetailMainContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View divider, WaterDropHeader refreshHeader, LinearLayout actionContainer
            , LinearLayout bottomContainer, RelativeLayout titleBar, SmartRefreshLayout refreshLayout
            , RelativeLayout bookInfoContainer, RelativeLayout commentBar, RecyclerView recyclerView
            , ImageView coverImage, ImageView collectButton, ImageView shareButton, TextView titleText
          ) {
        // The local field count tells ViewDataBinding how many observable slots the subclass will
        // register for change tracking.
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.refreshHeader = refreshHeader;
        this.actionContainer = actionContainer;
        this.bottomContainer = bottomContainer;
        this.titleBar = titleBar;
        this.refreshLayout = refreshLayout;
        this.bookInfoContainer = bookInfoContainer;
        this.commentBar = commentBar;
        this.recyclerView = recyclerView;
        this.coverImage = coverImage;
        this.collectButton = collectButton;
        this.shareButton = shareButton;
        this.titleText = titleText;
    }

    public abstract void setItemBinding(@Nullable me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter itemBinding);
    @Nullable
    public me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter getItemBinding() {
        return itemBinding;
    }

    public abstract void setViewModel(@Nullable DetailViewModel viewModel);
    @Nullable
    public DetailViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static DetailMainContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes DataBindingUtil's default component, which is null unless one was set.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DetailMainContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<DetailMainContainerBinding>inflateInternal(inflater, R.layout.detail_main_container, null, false, component);
    }

    @NonNull
    public static DetailMainContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DetailMainContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a non-null root and attachToRoot true the view is added to root; with false, root
        // only supplies layout params.
        return ViewDataBinding.<DetailMainContainerBinding>inflateInternal(inflater, R.layout.detail_main_container, root, attachToRoot, component);
    }

    public static DetailMainContainerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DetailMainContainerBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the binding class, so the view passed in is expected to be the
        // root inflated from detail_main_container.
        return (DetailMainContainerBinding)bind(component, view, R.layout.detail_main_container);
    }

}
