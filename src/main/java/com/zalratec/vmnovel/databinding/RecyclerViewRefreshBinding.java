/*
 * Binds the fg_recyclerview_refresh layout, a pull-to-refresh container with a water-drop header
 * around a RecyclerView, plus a nested no-network binding, to two bindable variables: a
 * FreshRecyclerViewVM and a BindingRecyclerViewAdapter held under the name itemBinding. All
 * inflate overloads reach inflateInternal with this layout id, and bind attaches to an existing
 * view. Both setters are abstract, so the subclass decides how the model and adapter reach the
 * list and refresh views.
 */
package com.zalratec.vmnovel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.commonfg.FreshRecyclerViewVM;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public abstract class RecyclerViewRefreshBinding extends ViewDataBinding {
  @NonNull
  public final WaterDropHeader refreshHeader;

  @NonNull
  public final RelativeLayout container;

  /**
   * A nested binding, so the no-network view's own children are reached through it rather than
   * through this class.
   */
  @NonNull
  public final NoNetBinding noNet;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Read through getViewModel and written only through the abstract setViewModel.
   */
  @Bindable
  protected FreshRecyclerViewVM viewModel;

  /**
   * Stored as an adapter instance despite its name; getItemBinding and setItemBinding use the same
   * type.
   */
  @Bindable
  protected BindingRecyclerViewAdapter itemBinding;

  /**
   * Five view references are resolved once and fixed; the header and list stay the same objects
   * across later rebinds.
   */
  protected RecyclerViewRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WaterDropHeader refreshHeader, RelativeLayout container, NoNetBinding noNet,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshHeader = refreshHeader;
    this.container = container;
    this.noNet = noNet;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static RecyclerViewRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    // Takes the default component and no parent, leaving placement to the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecyclerViewRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecyclerViewRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout params, and the view joins it only when attachToRoot is
    // true.
    return ViewDataBinding.<RecyclerViewRefreshBinding>inflateInternal(inflater, R.layout.fg_recyclerview_refresh, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static RecyclerViewRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecyclerViewRefreshBinding>inflateInternal(inflater, R.layout.fg_recyclerview_refresh, null, false, component);
  }

  public static RecyclerViewRefreshBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerViewRefreshBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is asked for fg_recyclerview_refresh, and the cast holds only for a view from
    // that layout.
    return (RecyclerViewRefreshBinding)bind(component, view, R.layout.fg_recyclerview_refresh);
  }

  @Nullable
  public FreshRecyclerViewVM getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(@Nullable FreshRecyclerViewVM viewModel);

  @Nullable
  public BindingRecyclerViewAdapter getItemBinding() {
    return itemBinding;
  }

  /**
   * Separate from setViewModel, so model and adapter can be replaced independently.
   */
  public abstract void setItemBinding(@Nullable BindingRecyclerViewAdapter itemBinding);
}
