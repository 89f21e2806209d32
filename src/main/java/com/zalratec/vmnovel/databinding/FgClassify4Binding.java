/*
 * Abstract binding for the category page. The constructor receives the root and seven views,
 * including the included no-network binding, and keeps them in public fields, while the subclass
 * implements setViewModel.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.vmnovel.ui.activity.main.classify.ClassifyViewModel;

/**
 * Binds fg_classify_4: the top bar with its back icon, the male and female category grids, and
 * the included no-network layout.
 */
public abstract class FgClassify4Binding extends ViewDataBinding {
    @NonNull
    public final ImageView ivRightIcon;
    @NonNull
    public final RelativeLayout rlContent;
    /**
     * Included layout, held as its own NoNetBinding rather than as a View.
     */
    @NonNull
    public final NoNetBinding noNet;
    @NonNull
    public final LinearLayout llTop;
    /**
     * rvFemale and rvMale are both RecyclerViews, so the constructor's order, female before male,
     * is all that keeps them apart.
     */
    @NonNull
    public final RecyclerView rvFemale;
    @NonNull
    public final RecyclerView rvMale;
    @NonNull
    public final TextView title;
    /**
     * Bindable field that this class never assigns; setViewModel in the subclass is left to do so.
     */
    @Bindable
    protected ClassifyViewModel viewModel;

    protected FgClassify4Binding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivRightIcon, RelativeLayout rlContent, NoNetBinding noNet, LinearLayout llTop,
            RecyclerView rvFemale, RecyclerView rvMale, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivRightIcon = ivRightIcon;
        this.rlContent = rlContent;
        this.noNet = noNet;
        this.llTop = llTop;
        this.rvFemale = rvFemale;
        this.rvMale = rvMale;
        this.title = title;
    }

    public abstract void setViewModel(@Nullable ClassifyViewModel viewModel);
}
