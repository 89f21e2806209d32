/*
 * Binds the fg_mine_6 layout to a MineViewModel and exposes its views as typed fields. These are
 * the background image, the profile and settings layouts, a CircleView avatar, a TitleView, a menu
 * layout and five MineItemView entries. The model is held in a bindable field set through an
 * abstract setter. Static factories inflate the layout or attach to an existing view, and each
 * public one passes DataBindingUtil.getDefaultComponent() to its deprecated overload.
 */
package com.zalratec.vmnovel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.main.mine.MineItemView;
import com.zalratec.vmnovel.ui.activity.main.mine.MineViewModel;
import com.zalratec.vmnovel.ui.commonViews.TitleView;
import com.zalratec.vmnovel.utils.CircleView;

public abstract class MineFragmentBinding2 extends ViewDataBinding {

    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final LinearLayout profileLayout;
    @NonNull
    public final LinearLayout settingsLayout;
    @NonNull
    public final CircleView avatarView;
    @NonNull
    public final TitleView titleView;
    @NonNull
    public final LinearLayout menuLayout;
    @NonNull
    public final MineItemView itemOne;
    @NonNull
    public final MineItemView itemTwo;
    @NonNull
    public final MineItemView itemThree;
    @NonNull
    public final MineItemView itemFour;
    @NonNull
    public final MineItemView itemFive;

    /**
     * Stays null until setViewModel is called, and getViewModel returns it as stored.
     */
    @Bindable
    protected MineViewModel viewModel;

    /**
     * Arguments after _localFieldCount are assigned in order. With five MineItemView parameters in
     * a row, a swap would compile yet point the fields at the wrong entries.
     */
    protected MineFragmentBinding2(Object _bindingComponent, View _root, int _localFieldCount, ImageView backgroundImage, LinearLayout profileLayout, LinearLayout settingsLayout, CircleView avatarView, TitleView titleView, LinearLayout menuLayout, MineItemView itemOne, MineItemView itemTwo, MineItemView itemThree, MineItemView itemFour, MineItemView itemFive) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundImage = backgroundImage;
        this.profileLayout = profileLayout;
        this.settingsLayout = settingsLayout;
        this.avatarView = avatarView;
        this.titleView = titleView;
        this.menuLayout = menuLayout;
        this.itemOne = itemOne;
        this.itemTwo = itemTwo;
        this.itemThree = itemThree;
        this.itemFour = itemFour;
        this.itemFive = itemFive;
    }

    /**
     * Abstract, so the concrete binding decides how the model reaches the views.
     */
    public abstract void setViewModel(@Nullable MineViewModel viewModel);

    @Nullable
    public MineViewModel getViewModel() {
        return viewModel;
    }

    @Deprecated
    @NonNull
    public static MineFragmentBinding2 inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and attachToParent false inflate the root detached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fg_mine_6, null, false, component);
    }

    @NonNull
    public static MineFragmentBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MineFragmentBinding2 inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // With a parent, the root's layout params are resolved against it even when it is not
        // attached.
        return ViewDataBinding.<MineFragmentBinding2>inflateInternal(inflater, R.layout.fg_mine_6, parent, attachToParent, component);
    }

    @NonNull
    public static MineFragmentBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MineFragmentBinding2 bindViewWithComponent(@NonNull android.view.View view, @Nullable Object component) {
        // Uses the imported R.layout id, and bind's result is cast on the assumption that the view
        // came from fg_mine_6.
        return (MineFragmentBinding2)bind(component, view, R.layout.fg_mine_6);
    }

    /**
     * Attaches to an already inflated view with the default component.
     */
    public static MineFragmentBinding2 bindView(@NonNull android.view.View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
}
