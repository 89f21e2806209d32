/*
 * Holds the settings screen's views as final fields, together with the bound SettingViewModel. A
 * generated subclass looks the views up in the inflated layout, passes them to the constructor in
 * parameter order and implements setViewModel.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.ui.activity.settings.SettingViewModel;
import com.zalratec.vmnovel.ui.activity.settings.SettingsItemView;
import com.zalratec.vmnovel.ui.commonViews.TitleView;

/**
 * Binding for layout at_setting: the settings rows and the SettingViewModel (variable 2).
 */
public abstract class SettingBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox cbSettingNotify;
    @NonNull
    public final CheckBox cbVolumePage;
    @NonNull
    public final TextView bottomText;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TitleView titleBar;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final SettingsItemView fifthItem;
    @NonNull
    public final SettingsItemView sixthItem;
    @NonNull
    public final SettingsItemView fourthItem;
    @NonNull
    public final SettingsItemView thirdItem;
    @NonNull
    public final SettingsItemView firstItem;
    @NonNull
    public final SettingsItemView secondItem;

    @Bindable
    protected SettingViewModel viewModel;

    /**
     * Each view arrives already found; the constructor only stores it, and _localFieldCount tells
     * ViewDataBinding how many observable slots to reserve for the subclass.
     */
    protected SettingBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox cbSettingNotify,
                             CheckBox cbVolumePage, TextView bottomText, LinearLayout rootLayout, TitleView titleBar,
                             TextView footerText, SettingsItemView fifthItem, SettingsItemView sixthItem,
                             SettingsItemView fourthItem, SettingsItemView thirdItem, SettingsItemView firstItem,
                             SettingsItemView secondItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbSettingNotify = cbSettingNotify;
        this.cbVolumePage = cbVolumePage;
        this.bottomText = bottomText;
        this.rootLayout = rootLayout;
        this.titleBar = titleBar;
        this.footerText = footerText;
        this.fifthItem = fifthItem;
        this.sixthItem = sixthItem;
        this.fourthItem = fourthItem;
        this.thirdItem = thirdItem;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
    }

    /**
     * A null view model is accepted, as the annotation shows.
     */
    public abstract void setViewModel(@Nullable SettingViewModel viewModel);
}
