/*
 * Declares the views of the account screen layout: the header with its logged-in and logged-out
 * containers, the avatar, and eight menu rows. Each one is a public final field filled once
 * through the protected constructor. Binding the MineViewModel is left to a concrete subclass
 * through the abstract setViewModel.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.zalratec.vmnovel.ui.activity.main.mine.MineItemView;
import com.zalratec.vmnovel.ui.activity.main.mine.MineViewModel;
import com.zalratec.vmnovel.utils.CircleView;

/**
 * Binds fg_mine_5: the account header and the menu rows.
 */
public abstract class FragmentMineFiveBinding extends ViewDataBinding {
    @NonNull
    public final View dividerTop;
    @NonNull
    public final RelativeLayout headLayout;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final LinearLayout llLoggedIn;
    @NonNull
    public final CircleView ivAvatar;
    @NonNull
    public final RelativeLayout rlUserInfo;
    @NonNull
    public final LinearLayout llLoggedOut;
    @NonNull
    public final MineItemView itemBookCache;
    @NonNull
    public final MineItemView itemClearCache;
    @NonNull
    public final MineItemView itemFeedback;
    @NonNull
    public final MineItemView itemPraise;
    @NonNull
    public final MineItemView itemReadHistory;
    @NonNull
    public final MineItemView itemPrefs;
    @NonNull
    public final MineItemView itemSettings;
    @Bindable
    protected MineViewModel viewModel;

    /**
     * Each view argument is stored unchanged in the field of the same name. The first three
     * arguments go straight to ViewDataBinding, where _localFieldCount sizes the slots for
     * observed fields.
     */
    protected FragmentMineFiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View dividerTop, RelativeLayout headLayout, ImageView ivMore, LinearLayout llLoggedIn,
            CircleView ivAvatar, RelativeLayout rlUserInfo, LinearLayout llLoggedOut,
            MineItemView itemBookCache, MineItemView itemClearCache, MineItemView itemFeedback,
            MineItemView itemPraise, MineItemView itemReadHistory, MineItemView itemPrefs,
            MineItemView itemSettings) {
        // Java requires the super call first, so the base binding exists before any view field is
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerTop = dividerTop;
        this.headLayout = headLayout;
        this.ivMore = ivMore;
        this.llLoggedIn = llLoggedIn;
        this.ivAvatar = ivAvatar;
        this.rlUserInfo = rlUserInfo;
        this.llLoggedOut = llLoggedOut;
        this.itemBookCache = itemBookCache;
        this.itemClearCache = itemClearCache;
        this.itemFeedback = itemFeedback;
        this.itemPraise = itemPraise;
        this.itemReadHistory = itemReadHistory;
        this.itemPrefs = itemPrefs;
        this.itemSettings = itemSettings;
    }

    /**
     * Takes null, as the annotation allows; what that does to the views depends on the
     * implementing class.
     */
    public abstract void setViewModel(@Nullable MineViewModel viewModel);
}
