/*
 * Abstract binding for a feed ad shown as a book cover. It keeps the card, image and title views
 * received in its constructor and leaves setViewModel to the subclass.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.ui.commonvm.FeedAdViewModel;

/** Binding for layout it_feed_ad_2, a feed ad shown as a book cover. */
public abstract class FeedAdItemBaseBinding extends ViewDataBinding {
  public final CardView cardView;
  public final ImageView ivRecommend;
  public final TextView tvTitle;

  /**
   * Bindable view model that this class never assigns; the subclass sets it through setViewModel.
   */
  @Bindable
  protected FeedAdViewModel mViewModel;

  protected FeedAdItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ImageView ivRecommend, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.ivRecommend = ivRecommend;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable FeedAdViewModel viewModel);
}
