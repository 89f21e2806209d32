/*
 * Gives typed access to the ranking screen's views and its RankViewModel. The concrete subclass
 * maps the views and hands them to this constructor. It also implements setViewModel, which fills
 * the protected viewModel field.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalratec.vmnovel.ui.activity.main.rank.RankViewModel;

/**
 * Binds fg_rank_6_child: the ranking blocks as a list of tabs beside the refreshing book list of
 * the chosen one, and the included no-network layout.
 */
public abstract class RankBaseBinding extends ViewDataBinding {
    @NonNull
    public final WaterDropHeader header;
    @NonNull
    public final RelativeLayout container;
    /**
     * The binding of the included no-network layout, so its root and buttons are reachable through
     * this binding.
     */
    @NonNull
    public final NoNetBinding noNet;
    @NonNull
    public final RecyclerView rvData;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    /**
     * rvTab lists the ranking blocks and rvData shows the books inside refreshLayout.
     */
    @NonNull
    public final RecyclerView rvTab;
    @Bindable
    protected RankViewModel viewModel;

    /**
     * The views arrive already looked up; this constructor only stores them after the superclass
     * gets the observable slot count.
     */
    protected RankBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, WaterDropHeader header,
            RelativeLayout container, NoNetBinding noNet, RecyclerView rvData, SmartRefreshLayout refreshLayout,
            RecyclerView rvTab) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.container = container;
        this.noNet = noNet;
        this.rvData = rvData;
        this.refreshLayout = refreshLayout;
        this.rvTab = rvTab;
    }

    public abstract void setViewModel(@Nullable RankViewModel viewModel);
}
