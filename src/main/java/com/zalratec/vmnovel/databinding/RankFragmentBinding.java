/*
 * Gives typed handles to the fg_rank_6 layout: a title bar held as a NoNetBinding, two
 * LinearLayouts, a title label, a back button, a MagicIndicator tab strip and a ViewPager, plus
 * one bindable CommonVM. The concrete subclass supplies these to the protected constructor and
 * implements setViewModel. Instances come from the inflate overloads, which end in inflateInternal
 * with the fg_rank_6 id, or from bind.
 */
package com.zalratec.vmnovel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.commonvm.CommonVM;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class RankFragmentBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final LinearLayout tabContainer;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final MagicIndicator tabIndicator;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final NoNetBinding titleBar;
    @Bindable
    protected CommonVM viewModel;


    /**
     * titleBar comes first here but is assigned last. The subclass must match the parameter order,
     * not the assignment order, and container and tabContainer share a type, so swapping them
     * would compile unnoticed.
     */
    protected RankFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , NoNetBinding titleBar, LinearLayout container, LinearLayout tabContainer
            , TextView titleText, ImageView backButton, MagicIndicator tabIndicator
            , ViewPager viewPager
          ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.tabContainer = tabContainer;
        this.titleText = titleText;
        this.backButton = backButton;
        this.tabIndicator = tabIndicator;
        this.viewPager = viewPager;
        this.titleBar = titleBar;
    }

    public abstract void setViewModel(@Nullable CommonVM viewModel);
    @Nullable
    public CommonVM getViewModel() {
        return viewModel;
    }

    @NonNull
    public static RankFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes DataBindingUtil's default component, which is null unless one was registered.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RankFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToRoot false, the inflated root is returned detached.
        return androidx.databinding.ViewDataBinding.<RankFragmentBinding>inflateInternal(inflater, R.layout.fg_rank_6, null, false, component);
    }

    @NonNull
    public static RankFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RankFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passing root with attachToRoot true adds the view to it; passing false uses root only
        // for layout params.
        return ViewDataBinding.<RankFragmentBinding>inflateInternal(inflater, R.layout.fg_rank_6, root, attachToRoot, component);
    }

    public static RankFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RankFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects the root of an fg_rank_6 layout, since the layout id selects the binding class.
        return (RankFragmentBinding)bind(component, view, R.layout.fg_rank_6);
    }

}
