/*
 * Declares the typed view holder for the at_history screen layout, together with a bindable
 * HistoryViewModel. The layout has a root ConstraintLayout, a title bar held as its own
 * TitleBarBinding, a SmartRefreshLayout around a RecyclerView, an empty view and a TitleView. A
 * concrete subclass implements setViewModel and fills the final view fields through the
 * constructor. Callers get an instance either by inflating at_history or by binding a view tree
 * already inflated from it. Each short overload delegates to the one that takes an explicit
 * binding component.
 */
package com.zalratec.vmnovel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.history.HistoryViewModel;
import com.zalratec.vmnovel.ui.commonViews.TitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class HistoryBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * This field holds an included layout's binding rather than a view; the title bar's own views
     * are reached through it.
     */
    @NonNull
    public final TitleBarBinding titleBar;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View emptyView;
    @NonNull
    public final TitleView titleView;
    @Bindable
    protected HistoryViewModel viewModel;

    protected HistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , TitleBarBinding titleBar
        , SmartRefreshLayout refreshLayout
        , RecyclerView recyclerView
        , View emptyView
        , TitleView titleView
    ) {
        // The local field count passed up sizes the observer slots that the concrete subclass may
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleBar = titleBar;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.titleView = titleView;
    }

    public abstract void setViewModel(@Nullable HistoryViewModel viewModel);

    @Nullable
    public HistoryViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static HistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast relies on at_history yielding a HistoryBinding subclass; with attachToRoot
        // true, the inflated root is added to root.
        return (HistoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.at_history, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static HistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (HistoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.at_history, null, false, bindingComponent);
    }

    public static HistoryBinding bind(@NonNull View view) {
        // Delegates with DataBindingUtil's default component; the view must be the root of an
        // at_history tree.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HistoryBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (HistoryBinding)bind(bindingComponent, view, com.zalratec.vmnovel.R.layout.at_history);
    }
}
