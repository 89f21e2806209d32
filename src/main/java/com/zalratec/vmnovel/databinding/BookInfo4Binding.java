/*
 * Ties the it_book_info_4 layout to its cover image, title and author texts and card, and carries
 * one bindable BookItemViewModel. All four inflate overloads end in inflateInternal with that
 * layout id, and bind wraps a view already inflated from it. The concrete subclass supplies
 * setBookItem and the work of pushing the item into the views.
 */
package com.zalratec.vmnovel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.commonvm.BookItemViewModel;

public abstract class BookInfo4Binding extends ViewDataBinding {
  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView author;

  @NonNull
  public final CardView card;

  /**
   * Read through getBookItem; writing it is left to the abstract setBookItem, so the value seen
   * here is whatever that implementation last stored.
   */
  @Bindable
  protected BookItemViewModel bookItem;

  /**
   * The subclass locates the views and hands them in once; the fields are final, so one binding
   * instance stays tied to one inflated view tree.
   */
  protected BookInfo4Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cover, TextView title, TextView author, CardView card) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cover = cover;
    this.title = title;
    this.author = author;
    this.card = card;
  }

  @NonNull
  public static BookInfo4Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, which is null unless one was registered through DataBindingUtil,
    // and goes through the parentless overload, so the result is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BookInfo4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BookInfo4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root the parent provides layout params for the inflated view, and only when
    // attachToRoot is true is the view also added to it.
    return ViewDataBinding.<BookInfo4Binding>inflateInternal(inflater, R.layout.it_book_info_4, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BookInfo4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BookInfo4Binding>inflateInternal(inflater, R.layout.it_book_info_4, null, false, component);
  }

  public static BookInfo4Binding bind(@NonNull View view) {
    // Used for a view inflated elsewhere, for example by a list adapter, instead of inflating a
    // new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BookInfo4Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from it_book_info_4, since the base bind is asked for that
    // layout id.
    return (BookInfo4Binding)bind(component, view, R.layout.it_book_info_4);
  }

  @Nullable
  public BookItemViewModel getBookItem() {
    return bookItem;
  }

  public abstract void setBookItem(@Nullable BookItemViewModel bookItem);
}
