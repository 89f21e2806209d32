/*
 * Stands in for androidx.databinding.adapters.ImageViewBindingAdapter of the AndroidX data
 * binding adapters (androidx.databinding:databinding-adapters, not served).
 */
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewBindingAdapter {
    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
