/*
 * Holds the views of a ranking screen with a boys/girls toggle, plus the RankViewModel variable
 * they bind to. The constructor only stores views, and binding from the view model is left to a
 * concrete subclass through setRankViewModel.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.ui.activity.main.rank.RankViewModel;
import com.zalratec.vmnovel.ui.commonViews.TitleView;

/**
 * Binds fg_rank_3: the title bar, the boys/girls switch over the list container, and the included
 * no-network layout.
 */
public abstract class FgRank3Binding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final NoNetBinding noNetBinding;
    @NonNull
    public final TitleView titleView;
    @NonNull
    public final CheckedTextView tvBoy;
    @NonNull
    public final CheckedTextView tvGirl;
    @NonNull
    public final LinearLayout llRoot;
    @Bindable
    protected RankViewModel mRankViewModel;

    /**
     * Each view arrives already resolved and is kept in a final field. noNetBinding is the
     * included layout's binding, not a plain view.
     */
    protected FgRank3Binding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container,
            NoNetBinding noNetBinding, TitleView titleView, CheckedTextView tvBoy, CheckedTextView tvGirl,
            LinearLayout llRoot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.noNetBinding = noNetBinding;
        this.titleView = titleView;
        this.tvBoy = tvBoy;
        this.tvGirl = tvGirl;
        this.llRoot = llRoot;
    }

    /**
     * Abstract, so the binding work is left to a concrete subclass; the parameter may be null.
     */
    public abstract void setRankViewModel(@Nullable RankViewModel rankViewModel);
}
