/*
 * Declares the binding for the at_user_prefs layout: a LinearLayout root, a TitleView, save and
 * cancel texts, RelativeLayout rows with ImageViews and labels named for font size, night mode and
 * auto buy, two value texts, and a bindable UserPrefsVM. inflate builds from at_user_prefs through
 * inflateInternal, and bind wraps an existing view of it. The short overloads fill in the default
 * binding component. Views are stored once in the constructor and are final, and the model reaches
 * subclasses through setVm, which this class leaves abstract.
 */
package com.zalratec.vmnovel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.userPrefs.UserPrefsVM;
import com.zalratec.vmnovel.ui.commonViews.TitleView;

public abstract class UserPrefsBinding4 extends ViewDataBinding {
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvCancel;

  /**
   * rlFontSize, rlNightMode and rlAutoBuy are RelativeLayouts, while the iv fields beside them are
   * ImageViews. The constructor takes them interleaved, not grouped by type.
   */
  @NonNull
  public final RelativeLayout rlFontSize;

  @NonNull
  public final ImageView ivFontSize;

  @NonNull
  public final ImageView ivNightMode;

  @NonNull
  public final RelativeLayout rlNightMode;

  @NonNull
  public final ImageView ivAutoBuy;

  @NonNull
  public final RelativeLayout rlAutoBuy;

  @NonNull
  public final TextView tvFontLabel;

  @NonNull
  public final TextView tvNightLabel;

  @NonNull
  public final TextView tvAutoBuyLabel;

  /**
   * This is the app's own TitleView type, not a platform view.
   */
  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvValueOne;

  @NonNull
  public final TextView tvValueTwo;

  /**
   * Returned by getVm and assigned by the subclass's setVm.
   */
  @Bindable
  protected UserPrefsVM vm;

  /**
   * Views are assigned positionally. Here ivNightMode comes before rlNightMode, unlike the font
   * size pair, so a subclass passing views must follow this exact order.
   */
  protected UserPrefsBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llRoot, TextView tvSave, TextView tvCancel, RelativeLayout rlFontSize,
      ImageView ivFontSize, ImageView ivNightMode, RelativeLayout rlNightMode, ImageView ivAutoBuy,
      RelativeLayout rlAutoBuy, TextView tvFontLabel, TextView tvNightLabel,
      TextView tvAutoBuyLabel, TitleView titleView, TextView tvValueOne, TextView tvValueTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llRoot = llRoot;
    this.tvSave = tvSave;
    this.tvCancel = tvCancel;
    this.rlFontSize = rlFontSize;
    this.ivFontSize = ivFontSize;
    this.ivNightMode = ivNightMode;
    this.rlNightMode = rlNightMode;
    this.ivAutoBuy = ivAutoBuy;
    this.rlAutoBuy = rlAutoBuy;
    this.tvFontLabel = tvFontLabel;
    this.tvNightLabel = tvNightLabel;
    this.tvAutoBuyLabel = tvAutoBuyLabel;
    this.titleView = titleView;
    this.tvValueOne = tvValueOne;
    this.tvValueTwo = tvValueTwo;
  }

  public abstract void setVm(@Nullable UserPrefsVM vm);

  @Nullable
  public UserPrefsVM getVm() {
    return vm;
  }

  @NonNull
  public static UserPrefsBinding4 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-null root with attachToRoot false only supplies layout parameters.
   */
  @NonNull
  public static UserPrefsBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserPrefsBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserPrefsBinding4>inflateInternal(inflater, R.layout.at_user_prefs, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static UserPrefsBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserPrefsBinding4>inflateInternal(inflater, R.layout.at_user_prefs, null, false, component);
  }

  public static UserPrefsBinding4 bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This is the explicit-component variant, bound against at_user_prefs.
   */
  @Deprecated
  public static UserPrefsBinding4 bind(@NonNull View view, @Nullable Object component) {
    return (UserPrefsBinding4)bind(component, view, R.layout.at_user_prefs);
  }
}
