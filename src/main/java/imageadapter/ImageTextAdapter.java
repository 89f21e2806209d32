package imageadapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import image.ImageViewAdapter;

/** Binding adapters of the feed ad item: its logo bitmap, and its cover url as {@link ImageViewAdapter}. */
public class ImageTextAdapter extends ImageViewAdapter {
    public static void setBitmap(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
