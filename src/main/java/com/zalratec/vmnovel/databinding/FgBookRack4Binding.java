/*
 * Abstract binding for the bookshelf fragment's layout. The constructor receives the root and
 * twelve views, including the included no-network binding, in a fixed order and keeps them in
 * public fields. setViewModel and setItemBinding are left for the subclass to implement for the
 * two bindable fields.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vmnovel.commonViews.RefreshLoadLayout;
import com.zalratec.vmnovel.ui.activity.main.bookrack.BookRackVM;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

/**
 * Binding for layout fg_book_rack_4, the shelf with a reading-history entry and the banner;
 * noNetLayout is the included no-network view.
 */
public abstract class FgBookRack4Binding extends ViewDataBinding {
    @NonNull
    public final LinearLayout flBannerContainer;
    @NonNull
    public final FrameLayout bannerLayout;
    @NonNull
    public final ImageView ivBanner;
    @NonNull
    public final TextView ivEditManager;
    @NonNull
    public final ImageView ivTopBg;
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * An included layout arrives as its own NoNetBinding rather than as a plain View.
     */
    @NonNull
    public final NoNetBinding noNetLayout;
    @NonNull
    public final RefreshLoadLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvHeader;
    @NonNull
    public final TextView historyButton;
    @NonNull
    public final ImageView ivHeader;

    /**
     * Bindable field that this class never assigns; setViewModel in the subclass is left to fill
     * it.
     */
    @Bindable
    protected BookRackVM viewModel;
    /**
     * Typed as the collection library's BindingRecyclerViewAdapter; setItemBinding in the subclass
     * is left to fill it.
     */
    @Bindable
    protected BindingRecyclerViewAdapter itemBinding;

    /**
     * All twelve views are taken by position, so the subclass must pass its bindings array entries
     * in exactly this order; several views share a type, so a swapped pair would still compile.
     */
    protected FgBookRack4Binding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout flBannerContainer, FrameLayout bannerLayout, ImageView ivBanner, TextView ivEditManager,
            ImageView ivTopBg, ConstraintLayout rootLayout, NoNetBinding noNetLayout, RefreshLoadLayout refreshLayout,
            RecyclerView recyclerView, TextView tvHeader, TextView historyButton, ImageView ivHeader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flBannerContainer = flBannerContainer;
        this.bannerLayout = bannerLayout;
        this.ivBanner = ivBanner;
        this.ivEditManager = ivEditManager;
        this.ivTopBg = ivTopBg;
        this.rootLayout = rootLayout;
        this.noNetLayout = noNetLayout;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.tvHeader = tvHeader;
        this.historyButton = historyButton;
        this.ivHeader = ivHeader;
    }

    /**
     * Left to the subclass; this class never assigns viewModel itself.
     */
    public abstract void setViewModel(@Nullable BookRackVM viewModel);

    /**
     * Left to the subclass as well; this class never assigns itemBinding itself.
     */
    public abstract void setItemBinding(@Nullable BindingRecyclerViewAdapter itemBinding);
}
