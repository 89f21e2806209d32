/*
 * Abstract binding for a feed ad row. The constructor takes the root and eight views in a fixed
 * order and keeps them in public fields, while the subclass implements setViewModel for the ad's
 * view model.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.ui.commonvm.FeedAdViewModel;

/** Binding for layout it_feed_ad, a feed ad row: cover, title, description and the ad's logo. */
public abstract class FeedAdItemBinding extends ViewDataBinding {
  public final ConstraintLayout clRoot;
  public final ImageView ivAdLogo;
  /**
   * Named cardView but typed as a RelativeLayout, unlike the CardView of the same name in
   * FeedAdItemBaseBinding.
   */
  public final RelativeLayout cardView;
  public final ImageView ivCover;
  public final TextView tvAdTag;
  public final TextView tvDesc;
  public final TextView tvTitle;
  public final View vBottomLine;

  /**
   * Bindable view model, named vm here, that this class never assigns; setViewModel in the
   * subclass is the way to set it.
   */
  @Bindable
  protected FeedAdViewModel vm;

  protected FeedAdItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, ImageView ivAdLogo, RelativeLayout cardView, ImageView ivCover,
      TextView tvAdTag, TextView tvDesc, TextView tvTitle, View vBottomLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.ivAdLogo = ivAdLogo;
    this.cardView = cardView;
    this.ivCover = ivCover;
    this.tvAdTag = tvAdTag;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.vBottomLine = vBottomLine;
  }

  public abstract void setViewModel(@Nullable FeedAdViewModel viewModel);
}
