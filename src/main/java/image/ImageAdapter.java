package image;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/** Binding adapters that load an image url into an ImageView. */
public class ImageAdapter {
    /** Loads url, showing placeholder (a drawable id, 0 for none) until it arrives; an empty url loads nothing. */
    public static void loadImage(ImageView imageView, String url, int placeholder) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(imageView).load(url).apply(new RequestOptions().placeholder(placeholder)).into(imageView);
        }
    }
}
