/*
 * Declares the binding for the fg_classify_2 layout: an included NoNetBinding for the tips area, a
 * TabLayout, a ViewPager and a bindable ClassifyViewModel. Callers create it through inflate,
 * where every overload ends in inflateInternal with fg_classify_2, or wrap an existing view with
 * bind. The short forms pass the default binding component, and setVm is left to a concrete
 * subclass.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.main.classify.ClassifyViewModel;

public abstract class ClassifyBinding extends ViewDataBinding {
  @NonNull
  public final NoNetBinding tipsBinding;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Returned by getVm and assigned by the subclass's setVm.
   */
  @Bindable
  protected ClassifyViewModel vm;

  protected ClassifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NoNetBinding tipsBinding, TabLayout tabLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tipsBinding = tipsBinding;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public abstract void setVm(@Nullable ClassifyViewModel vm);

  @Nullable
  public ClassifyViewModel getVm() {
    return vm;
  }

  @NonNull
  public static ClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When root is given and attachToRoot is false, the root only provides layout parameters to the
   * inflated view.
   */
  @NonNull
  public static ClassifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClassifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ClassifyBinding>inflateInternal(inflater, R.layout.fg_classify_2, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ClassifyBinding>inflateInternal(inflater, R.layout.fg_classify_2, null, false, component);
  }

  /**
   * Wraps a view inflated from fg_classify_2, using the default component.
   */
  public static ClassifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ClassifyBinding bind(@NonNull View view, @Nullable Object component) {
    return (ClassifyBinding)bind(component, view, R.layout.fg_classify_2);
  }
}
