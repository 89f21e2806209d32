/*
 * Delegate page transformer that nudges scaleX just below 1 on every call. Changing a view
 * property makes the page redraw, and a later transformer can still overwrite the value.
 */
package com.zalratec.vmnovel.ui.commonViews.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ForceInvalidateTransformer implements ViewPager.PageTransformer {
    public static final ViewPager.PageTransformer INSTANCE = new ForceInvalidateTransformer();

    public ForceInvalidateTransformer() {
    }

    @Override
    public void transformPage(View view, float f) {
        view.setScaleX(0.999f);
    }
}
