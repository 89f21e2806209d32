package com.zalratec.vmnovel.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout vw_no_net, the no-network (or no-data) view that many screens include: its
 * root, the picture, the tip and the retry button. No variables.
 */
public abstract class NoNetBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvbg;

  @NonNull
  public final TextView tvbutton;

  protected NoNetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rlRoot, TextView tvTips, TextView tvbg, TextView tvbutton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlRoot = rlRoot;
    this.tvTips = tvTips;
    this.tvbg = tvbg;
    this.tvbutton = tvbutton;
  }
}
