/*
 * Declares the binding for the fg_mine_8 layout: avatar, user info, VIP row and name views, a menu
 * container with eight MineItemView entries, and a bindable MineViewModel. The constructor stores
 * each view the subclass passes it, in parameter order, after the base constructor records the
 * root and the count of observed field slots. The inflate overloads all reach inflateInternal with
 * fg_mine_8, and bind wraps an existing view of that layout. The short forms use the default
 * binding component, and setVm is left to a concrete subclass.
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
import com.zalratec.vmnovel.ui.activity.main.mine.MineItemView;
import com.zalratec.vmnovel.ui.activity.main.mine.MineViewModel;
import com.zalratec.vmnovel.utils.CircleView;

public abstract class MineBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivAvatarBg;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout llUserInfo;

  /**
   * Unlike the two avatar ImageViews, this head view is the app's CircleView type.
   */
  @NonNull
  public final CircleView civHead;

  @NonNull
  public final RelativeLayout rlVip;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final LinearLayout llMenu;

  /**
   * itemFirst to itemEighth are the menu entries, all MineItemView. They are separate fields with
   * no array, so code that picks an entry by position must map each ordinal name to its view
   * itself.
   */
  @NonNull
  public final MineItemView itemFirst;

  @NonNull
  public final MineItemView itemSecond;

  @NonNull
  public final MineItemView itemThird;

  @NonNull
  public final MineItemView itemFourth;

  @NonNull
  public final MineItemView itemFifth;

  @NonNull
  public final MineItemView itemSixth;

  @NonNull
  public final MineItemView itemSeventh;

  @NonNull
  public final MineItemView itemEighth;

  /**
   * Returned by getVm and assigned in the subclass's setVm.
   */
  @Bindable
  protected MineViewModel vm;

  /**
   * The views arrive positionally, so adding or moving one here changes the argument order every
   * subclass constructor must follow.
   */
  protected MineBinding(Object _bindingComponent, View _root, int _localFieldCount, View divider,
      ImageView ivAvatarBg, ImageView ivAvatar, LinearLayout llUserInfo, CircleView civHead,
      RelativeLayout rlVip, TextView tvName, LinearLayout llMenu, MineItemView itemFirst,
      MineItemView itemSecond, MineItemView itemThird, MineItemView itemFourth,
      MineItemView itemFifth, MineItemView itemSixth, MineItemView itemSeventh,
      MineItemView itemEighth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.ivAvatarBg = ivAvatarBg;
    this.ivAvatar = ivAvatar;
    this.llUserInfo = llUserInfo;
    this.civHead = civHead;
    this.rlVip = rlVip;
    this.tvName = tvName;
    this.llMenu = llMenu;
    this.itemFirst = itemFirst;
    this.itemSecond = itemSecond;
    this.itemThird = itemThird;
    this.itemFourth = itemFourth;
    this.itemFifth = itemFifth;
    this.itemSixth = itemSixth;
    this.itemSeventh = itemSeventh;
    this.itemEighth = itemEighth;
  }

  public abstract void setVm(@Nullable MineViewModel vm);

  @Nullable
  public MineViewModel getVm() {
    return vm;
  }

  @NonNull
  public static MineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When root is given and attachToRoot is false, the root only lends layout parameters.
   */
  @NonNull
  public static MineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MineBinding>inflateInternal(inflater, R.layout.fg_mine_8, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MineBinding>inflateInternal(inflater, R.layout.fg_mine_8, null, false, component);
  }

  /**
   * Wraps a view inflated from fg_mine_8, using the default component.
   */
  public static MineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineBinding bind(@NonNull View view, @Nullable Object component) {
    return (MineBinding)bind(component, view, R.layout.fg_mine_8);
  }
}
