/*
 * 3D cube-style page turn. The page pivots on the edge it shares with its neighbour and rotates up
 * to 90 degrees about the Y axis.
 */
package com.zalratec.vmnovel.ui.commonViews.transformer;

import android.view.View;

public class RotateTransformer extends BasePageTransformer2 {
    @Override
    protected void transformView(View view, float f) {
        // A page left of centre (f < 0) hinges on its right edge and a page on the right hinges on
        // its left edge, so both turn about the shared seam.
        view.setPivotX(f < 0.0f ? (float) view.getWidth() : 0.0f);
        view.setPivotY((float) (view.getHeight() * 0.5d));
        // f of -1 gives -90 degrees and f of 1 gives 90, which puts the page edge-on when it is a
        // full page away.
        view.setRotationY(f * 90.0f);
    }

    @Override
    public boolean isFixedTranslation() {
        return true;
    }
}
