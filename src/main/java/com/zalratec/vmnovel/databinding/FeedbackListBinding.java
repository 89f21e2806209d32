/*
 * Base binding for the at_feedbacklist layout. It keeps final references to the back icon, the
 * refresh header, the list, the refresh layout, the title bar and the title view, plus a
 * FeedbackViewModel slot whose setter a subclass supplies. Every static factory funnels into
 * inflateInternal or bind with that layout id. When a caller gives no binding component,
 * DataBindingUtil's default component is used.
 */
package com.zalratec.vmnovel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.feedback.FeedbackViewModel;
import com.zalratec.vmnovel.ui.commonViews.TitleView;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FeedbackListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final WaterDropHeader header;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TitleView titleView;

  @Bindable
  protected FeedbackViewModel viewModel;

  /**
   * _localFieldCount tells the base class how many observable slots a subclass will register; the
   * six views are stored once in final fields.
   */
  protected FeedbackListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, WaterDropHeader header, RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout, RelativeLayout rlTitle, TitleView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.header = header;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rlTitle = rlTitle;
    this.titleView = titleView;
  }

  public abstract void setViewModel(@Nullable FeedbackViewModel viewModel);

  @Nullable
  public FeedbackViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static FeedbackListBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the deprecated two-argument overload, so the view is inflated with no parent
    // and not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FeedbackListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeedbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards parent and attach flag unchanged; only the binding component is defaulted.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeedbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    return (FeedbackListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.at_feedbacklist, parent, attachToParent, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static FeedbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (FeedbackListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.at_feedbacklist, null, false, bindingComponent);
  }

  @Deprecated
  public static FeedbackListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Passes R.layout.at_feedbacklist so the base class builds the binding for this layout from an
    // already inflated view.
    return (FeedbackListBinding)bind(bindingComponent, view, R.layout.at_feedbacklist);
  }
}
