/*
 * Declares the binding for the it_book_rack3_header layout, holding its banner view and a bindable
 * BannerPresenter. All four inflate overloads end in inflateInternal with that one layout id. The
 * overloads without a component pass the default binding component, and bind wraps a view already
 * inflated from the same layout. A concrete subclass must implement setVm to store the presenter.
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

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.commonvm.BannerPresenter;
import com.stx.xhb.xbanner.XBanner;

public abstract class BookRackHeaderBinding extends ViewDataBinding {
  @NonNull
  public final XBanner banner;

  /**
   * Exposed read-only through getVm; subclasses assign it in setVm.
   */
  @Bindable
  protected BannerPresenter vm;

  /**
   * _localFieldCount sizes the table of observed field slots that ViewDataBinding keeps for this
   * binding, and the banner view is stored once and never replaced.
   */
  protected BookRackHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      XBanner banner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
  }

  public abstract void setVm(@Nullable BannerPresenter vm);

  @Nullable
  public BannerPresenter getVm() {
    return vm;
  }

  @NonNull
  public static BookRackHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a non-null root and attachToRoot false, the root only supplies layout parameters, as with
   * LayoutInflater.
   */
  @NonNull
  public static BookRackHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BookRackHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BookRackHeaderBinding>inflateInternal(inflater, R.layout.it_book_rack3_header, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BookRackHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BookRackHeaderBinding>inflateInternal(inflater, R.layout.it_book_rack3_header, null, false, component);
  }

  public static BookRackHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BookRackHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (BookRackHeaderBinding)bind(component, view, R.layout.it_book_rack3_header);
  }
}
