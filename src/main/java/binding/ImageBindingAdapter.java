package binding;

public class ImageBindingAdapter {
    /** Now, in milliseconds, as stored with a submitted rating. */
    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
