/*
 * Holds the views of the it_readmore item layout (cover, action icon, text fields, card and
 * divider) and a BookItemViewModel slot whose setter a subclass supplies. Every creation path goes
 * through inflateInternal or bind with R.layout.it_readmore. The short overloads fill in
 * DataBindingUtil's default component.
 */
package com.zalratec.vmnovel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.commonvm.BookItemViewModel;

public abstract class ReadMoreBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final View divider;

  @Bindable
  protected BookItemViewModel viewModel;

  /**
   * The twelve view arguments must arrive in this order, each landing in the matching final field.
   */
  protected ReadMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAction, LinearLayout llContent, ImageView ivCover, TextView tvTitle,
      TextView tvContent, TextView tvMore, TextView tvLabel, TextView tvHint, TextView tvTime,
      TextView tvAuthor, CardView cardView, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAction = ivAction;
    this.llContent = llContent;
    this.ivCover = ivCover;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.tvMore = tvMore;
    this.tvLabel = tvLabel;
    this.tvHint = tvHint;
    this.tvTime = tvTime;
    this.tvAuthor = tvAuthor;
    this.cardView = cardView;
    this.divider = divider;
  }

  public abstract void setViewModel(@Nullable BookItemViewModel viewModel);

  @Nullable
  public BookItemViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ReadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Reaches inflateInternal with a null parent and no attach, so the caller must add the
    // returned root view to a parent itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ReadMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards parent and attach flag unchanged; only the binding component is defaulted.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    // The cast assumes the binding created for it_readmore is a ReadMoreBinding subclass.
    return (ReadMoreBinding)ViewDataBinding.inflateInternal(inflater, R.layout.it_readmore, parent, attachToParent, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ReadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ReadMoreBinding)ViewDataBinding.inflateInternal(inflater, R.layout.it_readmore, null, false, bindingComponent);
  }

  @Deprecated
  public static ReadMoreBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Builds the binding from an already inflated view, keyed by R.layout.it_readmore.
    return (ReadMoreBinding)bind(bindingComponent, view, R.layout.it_readmore);
  }
}
