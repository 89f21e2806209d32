/*
 * Pairs the it_detail_comment layout with a single bindable DetailViewModel.CommentItem and
 * exposes no child views, so callers reach the layout only through the root. Every inflate path
 * funnels into inflateInternal with this layout id, and bind adopts an existing view. The concrete
 * subclass decides how a comment item is written into the layout via setCommentItem.
 */
package com.zalratec.vmnovel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.detail.DetailViewModel;

public abstract class DetailCommentBinding extends ViewDataBinding {
  /**
   * The only state this class holds; readers use getCommentItem and writers go through
   * setCommentItem.
   */
  @Bindable
  protected DetailViewModel.CommentItem commentItem;

  /**
   * No child views are passed, so only the root view is reachable from this binding.
   */
  protected DetailCommentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DetailCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Default component and no parent, producing a detached comment view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DetailCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DetailCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout params, and attachToRoot true also inserts the view into it.
    return ViewDataBinding.<DetailCommentBinding>inflateInternal(inflater, R.layout.it_detail_comment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DetailCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DetailCommentBinding>inflateInternal(inflater, R.layout.it_detail_comment, null, false, component);
  }

  public static DetailCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DetailCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casting assumes the view was inflated from it_detail_comment.
    return (DetailCommentBinding)bind(component, view, R.layout.it_detail_comment);
  }

  @Nullable
  public DetailViewModel.CommentItem getCommentItem() {
    return commentItem;
  }

  public abstract void setCommentItem(@Nullable DetailViewModel.CommentItem commentItem);
}
