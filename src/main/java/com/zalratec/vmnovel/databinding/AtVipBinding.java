/*
 * Abstract base of another VIP page binding. It keeps the page's views, handed over by a subclass
 * constructor, and two bindable properties: the list adapter and the VipVM. The model property is
 * named mVipVM with the setter setVipVM, so callers must use that setter; no setViewModel is
 * declared here.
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
 * Binding for layout at_vip, the VIP page of template "1": its views, the VipVM (variable 2) and
 * the list adapter (variable 1).
 */
public abstract class AtVipBinding extends ViewDataBinding {
    @NonNull
    public final View vipUserBg;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final CircleView cvUser;
    @NonNull
    public final ImageView backView;
    @NonNull
    public final ImageView contactView;
    @NonNull
    public final NestedScrollView scrollLayout;
    @NonNull
    public final TextView protocolView;
    @NonNull
    public final TextView clickView;
    @NonNull
    public final TextView tvVipTip;
    @NonNull
    public final TextView tvExpire;

    /**
     * Holds the recycler adapter given to setItemBinding; protected so the concrete binding can
     * read it.
     */
    @Bindable
    protected BindingRecyclerViewAdapter itemBinding;
    /**
     * Set only through setVipVM in a subclass; null until then.
     */
    @Bindable
    protected VipVM mVipVM;

    protected AtVipBinding(Object _bindingComponent, View _root, int _localFieldCount, View vipUserBg,
                           RelativeLayout bottomLayout, CircleView cvUser, ImageView backView, ImageView contactView,
                           NestedScrollView scrollLayout, TextView protocolView, TextView clickView, TextView tvVipTip,
                           TextView tvExpire) {
        // The local field count is passed on as given and must cover the fields the subclass
        // observes.
        super(_bindingComponent, _root, _localFieldCount);
        this.vipUserBg = vipUserBg;
        this.bottomLayout = bottomLayout;
        this.cvUser = cvUser;
        this.backView = backView;
        this.contactView = contactView;
        this.scrollLayout = scrollLayout;
        this.protocolView = protocolView;
        this.clickView = clickView;
        this.tvVipTip = tvVipTip;
        this.tvExpire = tvExpire;
    }

    /**
     * Implemented by the concrete binding; null is accepted.
     */
    public abstract void setItemBinding(@Nullable BindingRecyclerViewAdapter itemBinding);

    /**
     * The only setter for mVipVM; the name differs from the setViewModel used by the other VIP
     * bindings.
     */
    public abstract void setVipVM(@Nullable VipVM vipVM);
}
