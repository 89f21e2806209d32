// Shared by the stand-ins of the closed ad SDKs (Pangle/CSJ com.bytedance.sdk.openadsdk, GroMore
// com.bytedance.msdk, GDT com.qq.e, moqi com.moqi.sdk): they fetch nothing; their callbacks run on
// the main thread, and an ad is this plain placeholder with the word "Ad" and a "Close" button.
package standin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdStandIn {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdStandIn() {
    }

    /** Runs the callback on the main thread, after the current call returns. */
    public static void post(Runnable callback) {
        MAIN.post(callback);
    }

    /** An "Ad" box; onClick runs on a tap on the box, onClose on a tap on its Close button. */
    public static FrameLayout placeholder(Context context, Runnable onClick, Runnable onClose) {
        FrameLayout box = new FrameLayout(context);
        box.setBackgroundColor(Color.LTGRAY);
        TextView word = new TextView(context);
        word.setText("Ad");
        word.setTextColor(Color.DKGRAY);
        word.setGravity(Gravity.CENTER);
        box.addView(word, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText("Close");
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        close.setPadding(pad, pad, pad, pad);
        box.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        box.setOnClickListener(v -> onClick.run());
        close.setOnClickListener(v -> onClose.run());
        return box;
    }

    /** Runs onShow once the view is first attached to a window. */
    public static void onFirstAttach(View view, Runnable onShow) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public static void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * Covers the activity with an "Ad" placeholder and runs onShow; Close removes it and runs
     * onClose (the SDK's video-complete, reward and close callbacks).
     */
    public static void showFullScreen(Activity activity, Runnable onShow, Runnable onClick, Runnable onClose) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View[] shown = new View[1];
        shown[0] = placeholder(activity, onClick, () -> {
            detach(shown[0]);
            onClose.run();
        });
        decor.addView(shown[0], new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        onShow.run();
    }
}
