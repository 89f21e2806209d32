/*
 * Abstract binding for the mine page. The constructor takes the root and twenty views in a fixed
 * order and keeps each in a public field, while setViewModel is left to the subclass. Twelve
 * header, account and container views come first, and the eight MineItemView menu rows come last.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.zalratec.vmnovel.ui.activity.main.mine.MineItemView;
import com.zalratec.vmnovel.ui.activity.main.mine.MineViewModel;
import com.zalratec.vmnovel.utils.CircleView;

/**
 * Binds fg_mine, the mine page in the home drawer: the account header, the invite and VIP lines and
 * the menu rows.
 */
public abstract class FgMineBinding extends ViewDataBinding {
    @NonNull
    public final View dividerTop;
    @NonNull
    public final RelativeLayout headLayout;
    @NonNull
    public final ImageView ivInvite;
    @NonNull
    public final ImageView ivJoinGroup;
    @NonNull
    public final ImageView ivVip;
    @NonNull
    public final LinearLayout llLogined;
    /**
     * The avatar is typed as the project's own CircleView rather than as an ImageView.
     */
    @NonNull
    public final CircleView ivAvatar;
    @NonNull
    public final RelativeLayout rlUserInfo;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView tvInvite;
    @NonNull
    public final LinearLayout llNotLogined;
    @NonNull
    public final View viewLogin;
    /**
     * From here on every menu row is a MineItemView, the same type for all eight.
     */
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
    public final MineItemView itemHistory;
    @NonNull
    public final MineItemView itemPrefs;
    @NonNull
    public final MineItemView itemSet;
    /**
     * Bindable field named mViewModel here; this class never assigns it and leaves that to
     * setViewModel in the subclass.
     */
    @Bindable
    protected MineViewModel mViewModel;

    /**
     * All twenty views are positional, so the subclass must pass its bindings array entries in
     * exactly this order. Several views share a type, such as the three ImageViews, the two
     * LinearLayouts or the eight MineItemViews, so a swap within a group would still compile.
     */
    protected FgMineBinding(Object _bindingComponent, View _root, int _localFieldCount, View dividerTop,
            RelativeLayout headLayout, ImageView ivInvite, ImageView ivJoinGroup, ImageView ivVip,
            LinearLayout llLogined, CircleView ivAvatar, RelativeLayout rlUserInfo, ScrollView scrollView,
            TextView tvInvite, LinearLayout llNotLogined, View viewLogin, MineItemView itemBookCache,
            MineItemView itemClearCache, MineItemView itemFeedback, MineItemView itemPraise,
            MineItemView itemWorks, MineItemView itemHistory, MineItemView itemPrefs, MineItemView itemSet) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerTop = dividerTop;
        this.headLayout = headLayout;
        this.ivInvite = ivInvite;
        this.ivJoinGroup = ivJoinGroup;
        this.ivVip = ivVip;
        this.llLogined = llLogined;
        this.ivAvatar = ivAvatar;
        this.rlUserInfo = rlUserInfo;
        this.scrollView = scrollView;
        this.tvInvite = tvInvite;
        this.llNotLogined = llNotLogined;
        this.viewLogin = viewLogin;
        this.itemBookCache = itemBookCache;
        this.itemClearCache = itemClearCache;
        this.itemFeedback = itemFeedback;
        this.itemPraise = itemPraise;
        this.itemWorks = itemWorks;
        this.itemHistory = itemHistory;
        this.itemPrefs = itemPrefs;
        this.itemSet = itemSet;
    }

    /**
     * Left to the subclass to implement.
     */
    public abstract void setViewModel(@Nullable MineViewModel viewModel);
}
