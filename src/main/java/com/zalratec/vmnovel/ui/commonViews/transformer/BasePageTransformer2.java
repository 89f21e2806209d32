/*
 * Page transformers for a ViewPager that share one flow: transformPage first resets the page with
 * resetPage, then lets a subclass animate it in transformView, then applies an optional extra step
 * in transformAdditional. The reset step clears rotation, scale, pivot and vertical offset on
 * every call, so a subclass only sets what it changes. Two hooks shape the reset: shouldFade hides
 * pages at or beyond one page away, and isFixedTranslation decides whether the page is pinned in
 * place or left to scroll normally.
 */
package com.zalratec.vmnovel.ui.commonViews.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class BasePageTransformer2 implements ViewPager.PageTransformer {
    public BasePageTransformer2() {
    }

    /**
     * Returns the larger of the two values; when they are equal it returns the first.
     */
    protected static final float maxFloat(float f, float f2) {
        return f < f2 ? f2 : f;
    }

    protected void resetPage(View view, float f) {
        float width = (float) view.getWidth();
        view.setRotationX(0.0f);
        view.setRotationY(0.0f);
        view.setRotation(0.0f);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setPivotX(0.0f);
        view.setPivotY(0.0f);
        view.setTranslationY(0.0f);
        // A translationX of -width*f cancels the pager's own scroll offset, so the page stays on
        // top of the current one. For example, width 1080 and f 0.5 give -540. Fixed-translation
        // subclasses keep 0 and let the page slide normally.
        if (isFixedTranslation()) {
            view.setTranslationX(0.0f);
        } else {
            view.setTranslationX(((-width) * f));
        }
        if (shouldFade()) {
            // Pages at f of -1 or less, or 1 or more, are fully off screen and made invisible.
            // Pages in between stay fully opaque.
            if (f <= -1.0f || f >= 1.0f) {
                view.setAlpha(0.0f);
            } else {
                view.setAlpha(1.0f);
            }
        } else {
            view.setAlpha(1.0f);
        }
    }

    protected boolean shouldFade() {
        return true;
    }

    protected boolean isFixedTranslation() {
        return false;
    }

    protected void transformAdditional(View view, float f) {
    }

    @Override
    public void transformPage(View view, float f) {
        resetPage(view, f);
        transformView(view, f);
        transformAdditional(view, f);
    }

    protected abstract void transformView(View view, float f);
}
