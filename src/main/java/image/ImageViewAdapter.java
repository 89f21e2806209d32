package image;

import android.widget.ImageView;

/** {@link ImageAdapter}'s loading under the name one stored binding calls. */
public class ImageViewAdapter {
    public static void setImageUrl(ImageView imageView, String url, int placeholder) {
        ImageAdapter.loadImage(imageView, url, placeholder);
    }
}
