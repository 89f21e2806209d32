package com.zalratec.vmnovel.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding for layout empty_view: a blank view, with no variables. */
public abstract class EmptyViewBindingBase extends ViewDataBinding {
  protected EmptyViewBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
