/*
 * Gives access to a title bar layout made of a RelativeLayout with left, centre and right texts
 * and declares no bindable variables, so it only locates views and never rebinds data. Every
 * inflate overload resolves to inflateInternal with the vw_no_book layout id, and bind wraps a
 * view already inflated from that id.
 */
package com.zalratec.vmnovel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.R;

public abstract class TitleBarBinding extends ViewDataBinding {
  /**
   * A view field of its own, kept alongside whatever the base class reports as the binding's root.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView rightText;

  /**
   * The four views are resolved once and fixed for this instance.
   */
  protected TitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout root, TextView leftText, TextView titleText, TextView rightText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.leftText = leftText;
    this.titleText = titleText;
    this.rightText = rightText;
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Default component and no parent, so the returned bar is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout params; attachToRoot true also adds the bar to it.
    return ViewDataBinding.<TitleBarBinding>inflateInternal(inflater, R.layout.vw_no_book, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parentless inflate: the view has no container layout params until it is added somewhere.
    return ViewDataBinding.<TitleBarBinding>inflateInternal(inflater, R.layout.vw_no_book, null, false, component);
  }

  public static TitleBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TitleBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is requested for vw_no_book, and the cast assumes the view came from that
    // layout.
    return (TitleBarBinding)bind(component, view, R.layout.vw_no_book);
  }
}
