package com.zalratec.vmnovel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.commonViews.TitleView;

/**
 * Binding for layout at_vip4, the VIP page of template "4": at_vip2's views under a title bar.
 */
public class AtVip4Binding extends AtVip2Binding {
    @NonNull
    public final TitleView titleBar;

    public AtVip4Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        titleBar = root.findViewById(R.id.titleBar);
    }
}
