/*
 * Connects the it_bookrack_list_ad layout to an ad row made of an image, a logo, title,
 * description and action texts inside nested containers, plus a divider, and keeps one bindable
 * FeedAdViewModel. Inflation always goes through inflateInternal with this layout id, while bind
 * adopts a view inflated earlier. Filling the views from the view model is left to the subclass
 * that implements setViewModel.
 */
package com.zalratec.vmnovel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.commonvm.FeedAdViewModel;

public abstract class BookrackListAdBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView adImage;

  @NonNull
  public final RelativeLayout adContainer;

  @NonNull
  public final ImageView adLogo;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final TextView adDesc;

  @NonNull
  public final TextView adAction;

  /**
   * Kept as a plain View because the binding only needs to reach it, not use any widget behaviour.
   */
  @NonNull
  public final View divider;

  /**
   * Exposed through getViewModel and written through the abstract setViewModel.
   */
  @Bindable
  protected FeedAdViewModel viewModel;

  /**
   * All eight view references arrive already resolved and are fixed for the life of the binding,
   * so a row that needs different views needs a new binding.
   */
  protected BookrackListAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, ImageView adImage, RelativeLayout adContainer, ImageView adLogo,
      TextView adTitle, TextView adDesc, TextView adAction, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.adImage = adImage;
    this.adContainer = adContainer;
    this.adLogo = adLogo;
    this.adTitle = adTitle;
    this.adDesc = adDesc;
    this.adAction = adAction;
    this.divider = divider;
  }

  @NonNull
  public static BookrackListAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the default component and a null parent, leaving attachment to the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BookrackListAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice but substitutes the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BookrackListAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing a parent lets the row take layout params from it; attachToRoot true also adds the
    // row to that parent at once.
    return ViewDataBinding.<BookrackListAdBinding>inflateInternal(inflater, R.layout.it_bookrack_list_ad, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BookrackListAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned root has no layout params from a container yet.
    return ViewDataBinding.<BookrackListAdBinding>inflateInternal(inflater, R.layout.it_bookrack_list_ad, null, false, component);
  }

  public static BookrackListAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BookrackListAdBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is looked up for it_bookrack_list_ad, and the cast only holds for a view from
    // that layout.
    return (BookrackListAdBinding)bind(component, view, R.layout.it_bookrack_list_ad);
  }

  @Nullable
  public FeedAdViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Implementations are the place where a new view model reaches the ad views; a null argument is
   * allowed by the annotation.
   */
  public abstract void setViewModel(@Nullable FeedAdViewModel viewModel);
}
