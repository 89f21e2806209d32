/*
 * Holds the PlayerDetailState view model for a player detail binding. The getter reads the
 * protected field, and a subclass's setViewModel is expected to set it.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.ui.activity.detail.PlayerDetailVM;

/**
 * Binding for at_player_detail; PlayerDetailBinding holds its views.
 */
public abstract class PlayerDetailBaseBinding extends ViewDataBinding {
    @Bindable
    protected PlayerDetailVM.PlayerDetailState mViewModel;

    protected PlayerDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Nullable
    public PlayerDetailVM.PlayerDetailState getViewModel() {
        return mViewModel;
    }

    /**
     * Each concrete binding stores the state and schedules its own rebind.
     */
    public abstract void setViewModel(@Nullable PlayerDetailVM.PlayerDetailState viewModel);
}
