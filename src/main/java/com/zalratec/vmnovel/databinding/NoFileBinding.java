/*
 * Holds the root and three text views of the vw_no_file layout, with no view model declared here.
 * The static factories inflate or bind that layout and fill in the default binding component when
 * a caller omits one.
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

public abstract class NoFileBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvAction;

  /**
   * Each view reference is stored once in a final field, so callers can read it without null
   * checks after construction.
   */
  protected NoFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rlRoot, TextView tvMessage, TextView tvHint, TextView tvAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlRoot = rlRoot;
    this.tvMessage = tvMessage;
    this.tvHint = tvHint;
    this.tvAction = tvAction;
  }

  @NonNull
  public static NoFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the deprecated two-argument form, which inflates with a null parent and
    // attachToParent set to false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static NoFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NoFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards parent and attach flag unchanged; only the binding component is defaulted.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NoFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent, @Nullable Object bindingComponent) {
    return (NoFileBinding)ViewDataBinding.inflateInternal(inflater, R.layout.vw_no_file, parent, attachToParent, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static NoFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (NoFileBinding)ViewDataBinding.inflateInternal(inflater, R.layout.vw_no_file, null, false, bindingComponent);
  }

  @Deprecated
  public static NoFileBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Passes R.layout.vw_no_file so the binding is built for that layout from a view that already
    // exists.
    return (NoFileBinding)bind(bindingComponent, view, R.layout.vw_no_file);
  }
}
