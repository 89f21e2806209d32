/*
 * Connects the it_read_commend layout to a book entry showing cover, title, author, status, update
 * time and latest chapter inside a card between two dividers, and holds one bindable
 * BookItemViewModel. It uses the same item type as the it_book_info_4 binding but exposes more
 * text views. All inflate overloads finish in inflateInternal with this layout id, bind adopts an
 * already inflated view, and the subclass fills the views through setBookItem.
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

public abstract class ReadCommendBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView updateTime;

  @NonNull
  public final TextView latestChapter;

  @NonNull
  public final CardView card;

  /**
   * divider and bottomDivider are separate views, so each can be shown or hidden on its own.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View bottomDivider;

  /**
   * Exposed through getBookItem; the abstract setBookItem is the only setter declared here.
   */
  @Bindable
  protected BookItemViewModel bookItem;

  /**
   * Nine view references are taken once and kept final; their order here must match the order the
   * subclass passes them in.
   */
  protected ReadCommendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cover, TextView title, TextView author, TextView status, TextView updateTime,
      TextView latestChapter, CardView card, View divider, View bottomDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cover = cover;
    this.title = title;
    this.author = author;
    this.status = status;
    this.updateTime = updateTime;
    this.latestChapter = latestChapter;
    this.card = card;
    this.divider = divider;
    this.bottomDivider = bottomDivider;
  }

  @NonNull
  public static ReadCommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Default component with no parent, so the entry comes back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReadCommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReadCommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root is used for layout params, and the view is added to it only when attachToRoot is
    // true.
    return ViewDataBinding.<ReadCommendBinding>inflateInternal(inflater, R.layout.it_read_commend, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ReadCommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ReadCommendBinding>inflateInternal(inflater, R.layout.it_read_commend, null, false, component);
  }

  public static ReadCommendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReadCommendBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from it_read_commend.
    return (ReadCommendBinding)bind(component, view, R.layout.it_read_commend);
  }

  @Nullable
  public BookItemViewModel getBookItem() {
    return bookItem;
  }

  public abstract void setBookItem(@Nullable BookItemViewModel bookItem);
}
