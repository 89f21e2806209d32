/*
 * Stands in for androidx.databinding.adapters.RatingBarBindingAdapter of the AndroidX data
 * binding adapters (androidx.databinding:databinding-adapters, not served).
 */
package androidx.databinding.adapters;

import android.widget.RatingBar;

public class RatingBarBindingAdapter {
    public static void setRating(RatingBar view, float rating) {
        if (view.getRating() != rating) {
            view.setRating(rating);
        }
    }
}
