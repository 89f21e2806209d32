/*
 * Page transformer base that runs an optional delegate transformer first and then the subclass's
 * applyTransformation on the same page. Because the subclass runs last, it overrides any view
 * property the delegate also sets.
 */
package com.zalratec.vmnovel.ui.commonViews.transformer;

import android.annotation.TargetApi;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class DelegatingPageTransformer implements ViewPager.PageTransformer {
    public static final float HALF = 0.5f;
    /**
     * Defaults to the shared ForceInvalidateTransformer. Setting it to null skips the delegate
     * step.
     */
    protected ViewPager.PageTransformer delegate = ForceInvalidateTransformer.INSTANCE;

    protected abstract void applyTransformation(View view, float f);

    @Override
    @TargetApi(11)
    public void transformPage(View view, float f) {
        ViewPager.PageTransformer pageTransformer = this.delegate;
        if (pageTransformer != null) {
            pageTransformer.transformPage(view, f);
        }
        applyTransformation(view, f);
    }
}
