/*
 * Binds the it_detail_first_chapter layout to a DetailViewModel.FirstChapterItem held in one
 * bindable field. It exposes no view references, so callers reach the layout only through the root
 * view. The static methods inflate the layout or attach to an existing view, and each public one
 * delegates with DataBindingUtil.getDefaultComponent().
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

public abstract class DetailFirstChapterBinding extends ViewDataBinding {

    /**
     * Stays null until setFirstChapter runs, and the getter returns it as stored.
     */
    @Bindable
    protected DetailViewModel.FirstChapterItem firstChapter;

    /**
     * Takes no view arguments, matching the absence of view fields.
     */
    protected DetailFirstChapterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Abstract, so the concrete binding decides how the item reaches the views.
     */
    public abstract void setFirstChapter(@Nullable DetailViewModel.FirstChapterItem firstChapter);

    @Nullable
    public DetailViewModel.FirstChapterItem getFirstChapter() {
        return firstChapter;
    }

    @Deprecated
    @NonNull
    public static DetailFirstChapterBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and attachToParent false inflate the root detached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.it_detail_first_chapter, null, false, component);
    }

    @NonNull
    public static DetailFirstChapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DetailFirstChapterBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // Passing the parent lets the root's layout params be resolved against it even when the
        // root is not attached.
        return ViewDataBinding.<DetailFirstChapterBinding>inflateInternal(inflater, R.layout.it_detail_first_chapter, parent, attachToParent, component);
    }

    @NonNull
    public static DetailFirstChapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DetailFirstChapterBinding bindViewWithComponent(@NonNull android.view.View view, @Nullable Object component) {
        return (DetailFirstChapterBinding)bind(component, view, com.zalratec.vmnovel.R.layout.it_detail_first_chapter);
    }

    public static DetailFirstChapterBinding bindView(@NonNull android.view.View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
}
