/*
 * Declares the view references and the two bindable variables of the shelf screen's binding, and
 * leaves the setters and all binding logic to a concrete subclass. The constructor hands the
 * binding component, root view and local field count to ViewDataBinding. It then stores each view
 * passed in, so every view field is final and fixed for the binding's lifetime. Other code reaches
 * the layout's views through these public fields and supplies data only through the two abstract
 * setters.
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
import com.zalratec.vmnovel.ui.commonViews.MarqueeView;
import com.zalratec.vmnovel.utils.CircleView;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

/**
 * Binding for layout fg_book_rack, the shelf with history entries, the recommendation marquee and
 * the banner: ivTopBg is the avatar, ivHeaderBg the header's picture, adFreeTag the ad-free badge,
 * noNetBinding the included no-network view.
 */
public abstract class BookRackBindingBase extends ViewDataBinding {
    /**
     * Every view field is marked non-null and is assigned once, in the constructor; none is
     * reassigned later.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout flBannerContainer;
    @NonNull
    public final FrameLayout bannerLayout;
    @NonNull
    public final ImageView ivBanner;
    @NonNull
    public final TextView ivEditManager;
    @NonNull
    public final ImageView ivHeaderBg;
    @NonNull
    public final CircleView ivTopBg;
    @NonNull
    public final ImageView adFreeTag;
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * This is a nested binding, not a view: the included layout's own views are reached through
     * its fields.
     */
    @NonNull
    public final NoNetBinding noNetBinding;
    @NonNull
    public final LinearLayout llTodayRecommend;
    @NonNull
    public final LinearLayout llWcd;
    @NonNull
    public final MarqueeView marqueeView;
    @NonNull
    public final RefreshLoadLayout refreshLayout;
    @NonNull
    public final RecyclerView rvBooks;
    @NonNull
    public final TextView audioHistoryEntry;
    @NonNull
    public final TextView readHistoryEntry;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final ImageView tvAuthor;

    @Bindable
    protected BookRackVM mViewModel;
    @Bindable
    protected BindingRecyclerViewAdapter mItemBinding;

    /**
     * The super call must come first, as Java requires; it records the root and uses
     * _localFieldCount to size the table of observable listener slots that registrations use.
     */
    protected BookRackBindingBase(Object _bindingComponent, View _root, int _localFieldCount, View divider,
            LinearLayout flBannerContainer, FrameLayout bannerLayout, ImageView ivBanner, TextView ivEditManager,
            ImageView ivHeaderBg, CircleView ivTopBg, ImageView adFreeTag, ConstraintLayout rootLayout,
            NoNetBinding noNetBinding, LinearLayout llTodayRecommend, LinearLayout llWcd, MarqueeView marqueeView,
            RefreshLoadLayout refreshLayout, RecyclerView rvBooks, TextView audioHistoryEntry,
            TextView readHistoryEntry, TextView tvName, ImageView tvAuthor) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.flBannerContainer = flBannerContainer;
        this.bannerLayout = bannerLayout;
        this.ivBanner = ivBanner;
        this.ivEditManager = ivEditManager;
        this.ivHeaderBg = ivHeaderBg;
        this.ivTopBg = ivTopBg;
        this.adFreeTag = adFreeTag;
        this.rootLayout = rootLayout;
        this.noNetBinding = noNetBinding;
        this.llTodayRecommend = llTodayRecommend;
        this.llWcd = llWcd;
        this.marqueeView = marqueeView;
        this.refreshLayout = refreshLayout;
        this.rvBooks = rvBooks;
        this.audioHistoryEntry = audioHistoryEntry;
        this.readHistoryEntry = readHistoryEntry;
        this.tvName = tvName;
        this.tvAuthor = tvAuthor;
    }

    /**
     * Nullable, so callers may pass null; what a null view model does to the views is decided by
     * the subclass.
     */
    public abstract void setViewModel(@Nullable BookRackVM viewModel);

    public abstract void setItemBinding(@Nullable BindingRecyclerViewAdapter itemBinding);
}
