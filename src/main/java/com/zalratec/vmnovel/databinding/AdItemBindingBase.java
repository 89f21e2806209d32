/*
 * The abstract base for the it_ad_banner binding: it keeps the card and title views, given once to
 * the constructor, and leaves setViewModel and all binding work to a subclass.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.ui.commonvm.AdBannerViewModel;

/** Binding for layout it_ad_banner, an in-house banner ad in a list. */
public abstract class AdItemBindingBase extends ViewDataBinding {
  public final CardView cardView;
  public final TextView titleText;

  @Bindable
  protected AdBannerViewModel viewModel;

  protected AdItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.titleText = titleText;
  }

  public abstract void setViewModel(@Nullable AdBannerViewModel viewModel);
}
