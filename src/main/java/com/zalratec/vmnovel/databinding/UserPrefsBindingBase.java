/*
 * Stores three views that a generated subclass finds, together with the bound UserPrefsVM. The
 * subclass passes the views in parameter order and implements setViewModel.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.ui.activity.userPrefs.UserPrefsVM;
import com.zalratec.vmnovel.ui.commonViews.TitleView;

/**
 * Binding for the reading preference layout in its at_user_prefs_2 shape: the views with ids and
 * the UserPrefsVM (variable 2).
 */
public abstract class UserPrefsBindingBase extends ViewDataBinding {
    @NonNull
    public final LinearLayout checkLayout;
    @NonNull
    public final TextView mSexSelectTitleView;
    @NonNull
    public final TitleView titleView;

    @Bindable
    protected UserPrefsVM mViewModel;

    /**
     * The views are stored as given; _localFieldCount sets how many observables the subclass may
     * register.
     */
    protected UserPrefsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                   LinearLayout checkLayout, TextView mSexSelectTitleView, TitleView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkLayout = checkLayout;
        this.mSexSelectTitleView = mSexSelectTitleView;
        this.titleView = titleView;
    }

    /**
     * A null view model is accepted.
     */
    public abstract void setViewModel(@Nullable UserPrefsVM viewModel);
}
