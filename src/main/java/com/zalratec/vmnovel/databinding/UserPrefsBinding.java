/*
 * Binds the at_user_prefs_2 layout to a UserPrefsVM and exposes a container layout, two TextViews
 * and a TitleView as typed fields. The model is held in a bindable field set through an abstract
 * setter. The static factories inflate the layout or attach to an existing view, and each public
 * one delegates with DataBindingUtil.getDefaultComponent().
 */
package com.zalratec.vmnovel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.userPrefs.UserPrefsVM;
import com.zalratec.vmnovel.ui.commonViews.TitleView;

public abstract class UserPrefsBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TitleView titleView;

    /**
     * Stays null until setViewModel runs, and the getter returns it unchanged.
     */
    @Bindable
    protected UserPrefsVM viewModel;

    /**
     * firstText and secondText share a type, so they must be passed in this order to land in the
     * right fields.
     */
    protected UserPrefsBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout containerLayout, TextView firstText, TextView secondText, TitleView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.titleView = titleView;
    }

    /**
     * Abstract, so the concrete binding decides how the model reaches the views.
     */
    public abstract void setViewModel(@Nullable UserPrefsVM viewModel);

    @Nullable
    public UserPrefsVM getViewModel() {
        return viewModel;
    }

    @Deprecated
    @NonNull
    public static UserPrefsBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, with a null parent and attachToParent false, so the caller must add
        // the root itself, for example through setContentView.
        return ViewDataBinding.inflateInternal(inflater, R.layout.at_user_prefs_2, null, false, component);
    }

    @NonNull
    public static UserPrefsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static UserPrefsBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // A given parent supplies layout params for the root even when attachToParent is false.
        return ViewDataBinding.<UserPrefsBinding>inflateInternal(inflater, R.layout.at_user_prefs_2, parent, attachToParent, component);
    }

    @NonNull
    public static UserPrefsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static UserPrefsBinding bindViewWithComponent(@NonNull android.view.View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from at_user_prefs_2.
        return (UserPrefsBinding)bind(component, view, com.zalratec.vmnovel.R.layout.at_user_prefs_2);
    }

    public static UserPrefsBinding bindView(@NonNull android.view.View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
}
