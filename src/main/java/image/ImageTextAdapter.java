package image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/** {@link ImageAdapter} under the name some stored bindings call, with a fallback form. */
public class ImageTextAdapter extends ImageAdapter {
    /** Loads url; the fallback drawable shows while loading, on error and for an empty url. */
    public static void loadImageFallback(ImageView imageView, String url, int fallback) {
        Glide.with(imageView).load(url)
                .apply(new RequestOptions().placeholder(fallback).error(fallback).fallback(fallback)).into(imageView);
    }
}
