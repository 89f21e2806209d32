package image;

/** {@link ImageAdapter} under the name some stored bindings call. */
public class ImageBindings extends ImageAdapter {
}
