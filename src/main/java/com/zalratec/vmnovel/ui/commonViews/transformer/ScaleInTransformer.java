/*
 * Zoom transformer that shrinks pages as they move away from centre, scaling linearly from 1 at f
 * = 0 down to minScale at a distance of one page. The pivot moves from the outer edge toward the
 * centre so the shrinking page stays next to its neighbour. It runs after the delegate from
 * DelegatingPageTransformer, so its scale values replace the delegate's.
 */
package com.zalratec.vmnovel.ui.commonViews.transformer;

import android.annotation.TargetApi;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScaleInTransformer extends DelegatingPageTransformer {
    private static final float DEFAULT_SCALE = 0.85f;
    /**
     * Scale used at and beyond one page away. The no-argument constructor sets it to 0.85 and
     * keeps the inherited default delegate.
     */
    private float minScale;

    public ScaleInTransformer() {
        this.minScale = DEFAULT_SCALE;
    }

    public ScaleInTransformer(float f) {
        this(f, ForceInvalidateTransformer.INSTANCE);
    }

    public ScaleInTransformer(float f, ViewPager.PageTransformer pageTransformer) {
        this.minScale = f;
        this.delegate = pageTransformer;
    }

    public ScaleInTransformer(ViewPager.PageTransformer pageTransformer) {
        this(DEFAULT_SCALE, pageTransformer);
    }

    @Override
    @TargetApi(11)
    public void applyTransformation(View view, float f) {
        int width = view.getWidth();
        // Starts with a centred pivot. Integer division rounds down for odd sizes. Each branch
        // below then adjusts pivotX.
        view.setPivotY((float) (view.getHeight() / 2));
        view.setPivotX((float) (width / 2));
        // Pages more than one page to the left stay at minScale, pivoting on the right edge. This
        // matches the value the middle branch reaches at f = -1.
        if (f < -1.0f) {
            view.setScaleX(this.minScale);
            view.setScaleY(this.minScale);
            view.setPivotX((float) width);
        } else if (f <= 1.0f) {
            if (f < 0.0f) {
                // With minScale 0.85 and f -0.5, scale is 0.15*0.5 + 0.85 = 0.925 and pivotX is
                // 0.75 of the width. The pivot slides from the centre at f 0 to the right edge at
                // f -1.
                float scale = ((1.0f - this.minScale) * (1.0f + f)) + this.minScale;
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setPivotX(((float) width) * ((-f * DelegatingPageTransformer.HALF) + DelegatingPageTransformer.HALF));
                return;
            }
            // With minScale 0.85 and f 0.5, scale is 0.925 and pivotX is 0.25 of the width. The
            // pivot slides from the centre at f 0 to the left edge at f 1.
            float scale = ((1.0f - this.minScale) * (1.0f - f)) + this.minScale;
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setPivotX(((float) width) * ((1.0f - f) * DelegatingPageTransformer.HALF));
        } else {
            // Pages more than one page to the right stay at minScale, pivoting on the left edge,
            // which matches f = 1 in the branch above.
            view.setPivotX(0.0f);
            view.setScaleX(this.minScale);
            view.setScaleY(this.minScale);
        }
    }
}
