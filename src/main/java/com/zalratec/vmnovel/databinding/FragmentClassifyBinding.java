/*
 * Holds the views of a category screen (the title bar, the content area and the no-network
 * include) plus two bindable variables: an adapter held as itemBinding, and the ClassifyViewModel.
 * The constructor only stores views, and both setters are left to a concrete subclass.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.ui.activity.main.classify.ClassifyViewModel;
import com.zalratec.vmnovel.ui.commonViews.TitleView;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

/**
 * Binds fg_classify: the title bar over the category list, and the included no-network layout.
 */
public abstract class FragmentClassifyBinding extends ViewDataBinding {
    @NonNull
    public final NoNetBinding noNetBinding;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TitleView titleBar;
    @NonNull
    public final RelativeLayout rlRoot;
    @Bindable
    protected BindingRecyclerViewAdapter itemBinding;
    @Bindable
    protected ClassifyViewModel mClassifyViewModel;

    /**
     * Views arrive already resolved and are kept in final fields; noNetBinding is the included
     * layout's binding, not a view.
     */
    protected FragmentClassifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
            NoNetBinding noNetBinding, LinearLayout contentLayout, TitleView titleBar, RelativeLayout rlRoot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noNetBinding = noNetBinding;
        this.contentLayout = contentLayout;
        this.titleBar = titleBar;
        this.rlRoot = rlRoot;
    }

    /**
     * Abstract; null is allowed, as it is for setClassifyViewModel below.
     */
    public abstract void setItemBinding(@Nullable BindingRecyclerViewAdapter itemBinding);

    public abstract void setClassifyViewModel(@Nullable ClassifyViewModel classifyViewModel);
}
