/*
 * Declares the views of the richer account layout. These are the header with separate logged-in
 * and logged-out containers, the avatar, the invite, group and VIP images, a scroll view, a login
 * view and eight menu rows. Every view is a public final field set once by the protected
 * constructor from the arguments of the same name. Binding a MineViewModel is deferred to the
 * abstract setViewModel, so the class is only usable through a concrete subclass.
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
 * Binds fg_mine_4: the account header, the invite and VIP lines and the menu rows.
 */
public abstract class FragmentMineFourBinding extends ViewDataBinding {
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
    public final LinearLayout layoutLoggedIn;
    @NonNull
    public final CircleView ivAvatar;
    @NonNull
    public final RelativeLayout rlUserInfo;
    /**
     * Held so the screen can reach its scroll container directly, for example to scroll it or read
     * its position.
     */
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView tvInvite;
    @NonNull
    public final LinearLayout layoutLoggedOut;
    /**
     * A plain View, not a container; only its click or visibility can be driven here.
     */
    @NonNull
    public final View viewLogin;
    @NonNull
    public final MineItemView itemBookCache;
    @NonNull
    public final MineItemView itemClearCache;
    @NonNull
    public final MineItemView itemUserFeedback;
    @NonNull
    public final MineItemView itemPraise;
    @NonNull
    public final MineItemView itemWorks;
    @NonNull
    public final MineItemView itemHistory;
    @NonNull
    public final MineItemView itemPrefs;
    @NonNull
    public final MineItemView itemSettings;
    @Bindable
    protected MineViewModel viewModel;

    /**
     * The argument order must match the field order below. The two View arguments, dividerTop and
     * viewLogin, share a type, so swapping them would compile but wire the wrong view.
     */
    protected FragmentMineFourBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View dividerTop, RelativeLayout headLayout, ImageView ivInvite, ImageView ivJoinGroup,
            ImageView ivVip, LinearLayout layoutLoggedIn, CircleView ivAvatar, RelativeLayout rlUserInfo,
            ScrollView scrollView, TextView tvInvite, LinearLayout layoutLoggedOut, View viewLogin,
            MineItemView itemBookCache, MineItemView itemClearCache, MineItemView itemUserFeedback,
            MineItemView itemPraise, MineItemView itemWorks, MineItemView itemHistory, MineItemView itemPrefs,
            MineItemView itemSettings) {
        // The base class gets the component, the root view and the count of observed-field slots
        // before the views are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerTop = dividerTop;
        this.headLayout = headLayout;
        this.ivInvite = ivInvite;
        this.ivJoinGroup = ivJoinGroup;
        this.ivVip = ivVip;
        this.layoutLoggedIn = layoutLoggedIn;
        this.ivAvatar = ivAvatar;
        this.rlUserInfo = rlUserInfo;
        this.scrollView = scrollView;
        this.tvInvite = tvInvite;
        this.layoutLoggedOut = layoutLoggedOut;
        this.viewLogin = viewLogin;
        this.itemBookCache = itemBookCache;
        this.itemClearCache = itemClearCache;
        this.itemUserFeedback = itemUserFeedback;
        this.itemPraise = itemPraise;
        this.itemWorks = itemWorks;
        this.itemHistory = itemHistory;
        this.itemPrefs = itemPrefs;
        this.itemSettings = itemSettings;
    }

    /**
     * Null is accepted per the annotation; the effect on the views is up to the implementing
     * class.
     */
    public abstract void setViewModel(@Nullable MineViewModel viewModel);
}
