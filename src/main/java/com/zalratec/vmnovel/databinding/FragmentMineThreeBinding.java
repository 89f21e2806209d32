/*
 * Declares the views of the compact account layout: a VIP badge, the logged-in and normal
 * containers, the avatar, the user info block and seven menu rows. Each one is a public final
 * field filled once from the protected constructor. Binding the MineViewModel is left to the
 * abstract setViewModel of a concrete subclass.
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
 * Binds fg_mine_3: the account header with the VIP badge, the ad-free and invite lines and the menu
 * rows.
 */
public abstract class FragmentMineThreeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView vipBadge;
    @NonNull
    public final LinearLayout editLayout;
    @NonNull
    public final CircleView avatar;
    @NonNull
    public final RelativeLayout rlUserInfo;
    @NonNull
    public final LinearLayout normalLayout;
    @NonNull
    public final MineItemView itemBookCache;
    @NonNull
    public final MineItemView itemClearCache;
    @NonNull
    public final MineItemView itemFeedback;
    @NonNull
    public final MineItemView itemPraise;
    @NonNull
    public final MineItemView itemWorks;
    @NonNull
    public final MineItemView itemHistoryLink;
    @NonNull
    public final MineItemView itemSet;
    @Bindable
    protected MineViewModel viewModel;

    /**
     * Views are assigned in parameter order; itemHistoryLink and itemSet are the names this layout
     * uses for its history and settings rows.
     */
    protected FragmentMineThreeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView vipBadge, LinearLayout editLayout, CircleView avatar, RelativeLayout rlUserInfo,
            LinearLayout normalLayout, MineItemView itemBookCache, MineItemView itemClearCache,
            MineItemView itemFeedback, MineItemView itemPraise, MineItemView itemWorks,
            MineItemView itemHistoryLink, MineItemView itemSet) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vipBadge = vipBadge;
        this.editLayout = editLayout;
        this.avatar = avatar;
        this.rlUserInfo = rlUserInfo;
        this.normalLayout = normalLayout;
        this.itemBookCache = itemBookCache;
        this.itemClearCache = itemClearCache;
        this.itemFeedback = itemFeedback;
        this.itemPraise = itemPraise;
        this.itemWorks = itemWorks;
        this.itemHistoryLink = itemHistoryLink;
        this.itemSet = itemSet;
    }

    /**
     * Null is allowed; what a call updates is decided by the implementing class.
     */
    public abstract void setViewModel(@Nullable MineViewModel viewModel);
}
