/*
 * Declares the binding for the header_detail_4 layout, exposing its RatingBar, its score TextView
 * and a bindable DetailViewModel.BookInfoItem. inflate builds the view tree from header_detail_4,
 * with every overload ending in inflateInternal, while bind wraps a view already inflated.
 * Overloads without a component pass the default one, and a concrete subclass implements setVm.
 */
package com.zalratec.vmnovel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.detail.DetailViewModel;

public abstract class HeaderDetailBinding extends ViewDataBinding {
  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView tvScore;

  /**
   * A single book info entry rather than the whole DetailViewModel. getVm returns it and the
   * subclass's setVm assigns it.
   */
  @Bindable
  protected DetailViewModel.BookInfoItem vm;

  /**
   * Stores the two views after the base constructor has recorded the root and the number of
   * observed field slots.
   */
  protected HeaderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RatingBar ratingBar, TextView tvScore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ratingBar = ratingBar;
    this.tvScore = tvScore;
  }

  public abstract void setVm(@Nullable DetailViewModel.BookInfoItem vm);

  @Nullable
  public DetailViewModel.BookInfoItem getVm() {
    return vm;
  }

  @NonNull
  public static HeaderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-null root with attachToRoot false only supplies layout parameters.
   */
  @NonNull
  public static HeaderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeaderDetailBinding>inflateInternal(inflater, R.layout.header_detail_4, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static HeaderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HeaderDetailBinding>inflateInternal(inflater, R.layout.header_detail_4, null, false, component);
  }

  public static HeaderDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This is the explicit-component variant; bind is the static ViewDataBinding helper keyed by
   * header_detail_4.
   */
  @Deprecated
  public static HeaderDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (HeaderDetailBinding)bind(component, view, R.layout.header_detail_4);
  }
}
