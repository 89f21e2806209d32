package imagebinding;

import image.ImageAdapter;

/** {@link ImageAdapter} under the name one stored binding calls. */
public class ImageTextAdapter extends ImageAdapter {
}
