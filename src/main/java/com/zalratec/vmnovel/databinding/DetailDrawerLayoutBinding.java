/*
 * Binds the at_detail layout, whose top level is a DrawerLayout holding two nested bindings, one
 * for the drawer panel and one for the main content, and holds one bindable DetailViewModel.
 * Inflation always uses inflateInternal with this layout id, and bind attaches to an existing
 * view. The concrete subclass implements setViewModel and handles passing the model on.
 */
package com.zalratec.vmnovel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.detail.DetailViewModel;

public abstract class DetailDrawerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * A nested binding object rather than a view, so the drawer's own views and variables are
   * reached through it.
   */
  @NonNull
  public final DetailDrawerContainerBinding drawerContainer;

  @NonNull
  public final DetailMainContainerBinding mainContainer;

  @Bindable
  protected DetailViewModel viewModel;

  /**
   * The parameter named main is stored as mainContainer; both nested bindings and the drawer are
   * fixed for this instance.
   */
  protected DetailDrawerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawerLayout, DetailDrawerContainerBinding drawerContainer,
      DetailMainContainerBinding main) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.drawerContainer = drawerContainer;
    this.mainContainer = main;
  }

  @NonNull
  public static DetailDrawerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, leaving the caller to attach or set as content.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DetailDrawerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DetailDrawerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a root the view gets that parent's layout params, and attachToRoot true also adds it
    // there.
    return ViewDataBinding.<DetailDrawerLayoutBinding>inflateInternal(inflater, R.layout.at_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DetailDrawerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DetailDrawerLayoutBinding>inflateInternal(inflater, R.layout.at_detail, null, false, component);
  }

  public static DetailDrawerLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DetailDrawerLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is requested for at_detail, and the cast depends on the view coming from that
    // layout.
    return (DetailDrawerLayoutBinding)bind(component, view, R.layout.at_detail);
  }

  @Nullable
  public DetailViewModel getViewModel() {
    return viewModel;
  }

  /**
   * The annotation allows null as an argument; any forwarding of the model to the nested bindings
   * happens in the implementation.
   */
  public abstract void setViewModel(@Nullable DetailViewModel viewModel);
}
