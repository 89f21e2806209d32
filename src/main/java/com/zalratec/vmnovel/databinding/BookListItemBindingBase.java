/*
 * Abstract base of a three-book row binding. It stores the cover, layout and two texts of each
 * book, handed over by a subclass constructor, and one bindable BookGroupItemVM that subclasses
 * set through setViewModel. The second book has a footer text where the other two have a subtitle.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.ui.commonfg.FreshRecyclerViewVM;

/** Binding for layout it_book_list_3: three books side by side, the first in the middle. */
public abstract class BookListItemBindingBase extends ViewDataBinding {
  /**
   * Public and final so callers can reach each view directly; all twelve are assigned once, in the
   * constructor.
   */
  public final ImageView firstBookCoverImage;
  public final ImageView secondBookCoverImage;
  public final ImageView thirdBookCoverImage;
  public final LinearLayout firstBookLayout;
  public final LinearLayout secondBookLayout;
  public final LinearLayout thirdBookLayout;
  public final TextView firstBookSubtitleText;
  public final TextView secondBookFooterText;
  public final TextView thirdBookSubtitleText;
  public final TextView firstBookNameText;
  public final TextView secondBookNameText;
  public final TextView thirdBookNameText;

  /**
   * Protected so the concrete binding can assign and read it; null until setViewModel stores a
   * model.
   */
  @Bindable
  protected FreshRecyclerViewVM.BookGroupItemVM viewModel;

  protected BookListItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView firstBookCoverImage, ImageView secondBookCoverImage, ImageView thirdBookCoverImage,
      LinearLayout firstBookLayout, LinearLayout secondBookLayout, LinearLayout thirdBookLayout,
      TextView firstBookSubtitleText, TextView secondBookFooterText, TextView thirdBookSubtitleText,
      TextView firstBookNameText, TextView secondBookNameText, TextView thirdBookNameText) {
    // The local field count comes from the subclass and must cover every observable field it
    // registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstBookCoverImage = firstBookCoverImage;
    this.secondBookCoverImage = secondBookCoverImage;
    this.thirdBookCoverImage = thirdBookCoverImage;
    this.firstBookLayout = firstBookLayout;
    this.secondBookLayout = secondBookLayout;
    this.thirdBookLayout = thirdBookLayout;
    this.firstBookSubtitleText = firstBookSubtitleText;
    this.secondBookFooterText = secondBookFooterText;
    this.thirdBookSubtitleText = thirdBookSubtitleText;
    this.firstBookNameText = firstBookNameText;
    this.secondBookNameText = secondBookNameText;
    this.thirdBookNameText = thirdBookNameText;
  }

  /**
   * Declared here and implemented by the concrete binding; null is accepted.
   */
  public abstract void setViewModel(@Nullable FreshRecyclerViewVM.BookGroupItemVM viewModel);
}
