/*
 * Abstract binding for the audiobook list page. The constructor receives the root and six views,
 * including the included no-network binding, and the subclass implements both setters for the two
 * bindable fields.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalratec.vmnovel.ui.activity.main.player.PlayerFgViewModel;
import com.zalratec.vmnovel.ui.commonViews.TitleView;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

/** Binding for layout fg_player, the audiobook list page. */
public abstract class FgPlayerBinding extends ViewDataBinding {
  public final WaterDropHeader header;
  public final LinearLayout llRoot;
  /**
   * Included no-network layout, held as its own NoNetBinding rather than as a View.
   */
  public final NoNetBinding noNet;
  public final RecyclerView recyclerView;
  public final SmartRefreshLayout refreshLayout;
  public final TitleView titleBar;

  /**
   * Both bindable fields are left for the subclass to assign, through setItemBinding and
   * setViewModel.
   */
  @Bindable
  protected BindingRecyclerViewAdapter itemBinding;

  @Bindable
  protected PlayerFgViewModel viewModel;

  /**
   * Views are taken by position and must arrive in this order.
   */
  protected FgPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WaterDropHeader header, LinearLayout llRoot, NoNetBinding noNet, RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout, TitleView titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.llRoot = llRoot;
    this.noNet = noNet;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
  }

  public abstract void setItemBinding(@Nullable BindingRecyclerViewAdapter itemBinding);

  public abstract void setViewModel(@Nullable PlayerFgViewModel viewModel);
}
