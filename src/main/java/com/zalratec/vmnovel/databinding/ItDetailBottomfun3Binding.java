package com.zalratec.vmnovel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for it_detail_bottomfun_3: the bottom bar of other detail templates, with the same
 * views and variable as it_detail_bottomfun_1.
 */
public class ItDetailBottomfun3Binding extends ItDetailBottomfun1Binding {
    public ItDetailBottomfun3Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
