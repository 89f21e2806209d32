/*
 * Abstract base of a VIP page binding. It stores the page's views, handed over by a subclass
 * constructor, plus two bindable properties: the list adapter and the VipVM. Subclasses implement
 * both setters; this class only keeps the references.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.ui.activity.vip.VipVM;
import com.zalratec.vmnovel.utils.CircleView;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

/**
 * Binding for layout at_vip3, the VIP page of template "3": its views, the VipVM (variable 2) and
 * the list adapter (variable 1).
 */
public abstract class AtVip3Binding extends ViewDataBinding {
    @NonNull
    public final CircleView cvUser;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivCoinTag;
    @NonNull
    public final RelativeLayout rlTitle;
    @NonNull
    public final NestedScrollView scrollLayout;
    @NonNull
    public final TextView tvBuy;
    @NonNull
    public final TextView tvBottom;
    @NonNull
    public final TextView tvTag;
    @NonNull
    public final TextView tvVipDate;

    /**
     * Holds the recycler adapter given to setItemBinding; protected so the concrete binding can
     * read it while binding.
     */
    @Bindable
    protected BindingRecyclerViewAdapter itemBinding;
    /**
     * Holds the VipVM given to setViewModel; stays null until a subclass assigns it.
     */
    @Bindable
    protected VipVM viewModel;

    protected AtVip3Binding(Object _bindingComponent, View _root, int _localFieldCount, CircleView cvUser,
                            ImageView ivBack, ImageView ivCoinTag, RelativeLayout rlTitle, NestedScrollView scrollLayout,
                            TextView tvBuy, TextView tvBottom, TextView tvTag, TextView tvVipDate) {
        // The local field count is chosen by the subclass to match the observable fields it
        // registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.cvUser = cvUser;
        this.ivBack = ivBack;
        this.ivCoinTag = ivCoinTag;
        this.rlTitle = rlTitle;
        this.scrollLayout = scrollLayout;
        this.tvBuy = tvBuy;
        this.tvBottom = tvBottom;
        this.tvTag = tvTag;
        this.tvVipDate = tvVipDate;
    }

    /**
     * Both setters are implemented by the concrete binding and accept null.
     */
    public abstract void setItemBinding(@Nullable BindingRecyclerViewAdapter itemBinding);

    public abstract void setViewModel(@Nullable VipVM viewModel);
}
