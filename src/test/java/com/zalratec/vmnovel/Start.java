package com.zalratec.vmnovel;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.zalratec.vmnovel.data.network.BookApi;
import com.zalratec.vmnovel.mvvmhabit.utils.SpUtils;
import com.zalratec.vmnovel.server.BookServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, as the README gives it: the backend replacement on 127.0.0.1, the app
 * pointed at it, the manifest's launcher activity under Robolectric, then the steps of -Dsteps
 * ("tap:TEXT-OR-ID | tap:X,Y | type:ID=TEXT | scroll:TEXT-OR-ID | back | clip:TEXT | wait:SECONDS", split
 * on '|'; X,Y in dp; scroll moves that view down by its height, as a swipe would), on a
 * phone-sized screen. After each step it saves
 * the top window to target/screens/ and prints the activity and the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XsApp.class, qualifiers = "w360dp-h760dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class Start {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int shot;
    /** The request code of each started intent, and the intent each activity was opened for. */
    private final Map<Intent, Integer> requestCodes = new IdentityHashMap<>();
    private final Map<Activity, Intent> openedBy = new HashMap<>();

    @Test
    public void start() throws Exception {
        SpUtils.getInstance().put("host_main_api", "http://127.0.0.1:" + BookServer.start());
        BookApi.getInstance().getBookUrl();
        // Robolectric's MediaPlayer decodes nothing: every source it is given plays a silent minute
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            open(launch);
            show("start");
            for (String step : System.getProperty("steps", "").split("\\|")) {
                step = step.trim();
                if (!step.isEmpty()) {
                    run(step);
                    show(step);
                }
            }
        } finally {
            BookServer.stop();
        }
    }

    private void run(String step) throws Exception {
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        if (step.startsWith("tap:") && arg.matches("\\d+,\\d+")) {
            // a finger's tap at x,y (dp) on the top window: for what is drawn rather than a view
            View root = top();
            float d = root.getResources().getDisplayMetrics().density;
            float x = d * Integer.parseInt(arg.split(",")[0]), y = d * Integer.parseInt(arg.split(",")[1]);
            long t = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        } else if (step.startsWith("tap:")) {
            View v = find(top(), arg);
            if (v == null) throw new AssertionError("nothing to tap: " + arg);
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            v.performClick();
        } else if (step.startsWith("type:")) {
            View v = find(top(), arg.substring(0, arg.indexOf('=')));
            ((EditText) v).setText(arg.substring(arg.indexOf('=') + 1));
        } else if (step.startsWith("scroll:")) {
            View v = find(top(), arg);
            if (v == null) throw new AssertionError("nothing to scroll: " + arg);
            v.scrollBy(0, v.getHeight());
        } else if (step.equals("back")) {
            // the key goes to the top window, as a press would; a second one soon after follows
            Dialog dialog = dialog();
            for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
                if (dialog != null && dialog.isShowing()) dialog.dispatchKeyEvent(key);
                else if (current() != null) current().dispatchKeyEvent(key);
            }
            settle(300);
            return;
        } else if (step.startsWith("clip:")) {
            // text copied in another app, before the steps that follow
            ClipboardUtils.copyText(arg);
            return;
        } else if (step.startsWith("wait:")) {
            settle((long) (Double.parseDouble(arg) * 1000));
            return;
        } else {
            throw new IllegalArgumentException("unknown step: " + step);
        }
        settle(1000);
    }

    /** Lets the main looper, timers and background work settle, advancing the clock by ms. */
    private void settle(long ms) throws Exception {
        long end = SystemClock.uptimeMillis() + ms;
        do {
            for (int i = 0; i < 20; i++) {
                Thread.sleep(15);
                shadowOf(Looper.getMainLooper()).idle();
                follow();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            follow();
        } while (SystemClock.uptimeMillis() < end);
    }

    /** Opens the activities and runs the services that were started; drops finished activities. */
    @SuppressWarnings("unchecked")
    private void follow() throws Exception {
        Intent next;
        // the latest started comes first: open them in the order they were started
        List<Intent> started = new ArrayList<>();
        while ((next = nextStarted()) != null) started.add(0, next);
        for (Intent in : started) open(in);
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> c = (Class<? extends Service>) Class.forName(next.getComponent().getClassName());
            Robolectric.buildService(c, next).create().startCommand(0, 1);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a.isFinishing() || a.isDestroyed()) {
                boolean top = i == stack.size() - 1;
                if (!a.isDestroyed()) stack.get(i).pause().stop().destroy();
                stack.remove(i);
                // the one below comes back to the front, as after a press of back, with the result
                // it asked for
                if (top && current() != null && !current().isFinishing()) {
                    Intent request = openedBy.remove(a);
                    if (request != null && requestCodes.getOrDefault(request, -1) >= 0)
                        shadowOf(current()).receiveResult(request, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                    stack.get(stack.size() - 1).restart().resume();
                }
            }
        }
    }

    private Intent nextStarted() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Intent in = shadowOf(stack.get(i).get()).getNextStartedActivity();
            if (in != null) return in;
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        if (intent.getComponent() == null) {
            // for another app (browser, installer...): shown, not run; the user comes back from it
            System.out.println("   -> other app: " + intent.getAction() + " " + intent.getType() + " " + intent.getData());
            if (current() != null) stack.get(stack.size() - 1).pause().stop().restart().resume();
            return;
        }
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity below = current();
            if (below != null) stack.get(stack.size() - 1).pause();
            ShadowActivity.IntentForResult started;
            while (below != null && (started = shadowOf(below).getNextStartedActivityForResult()) != null)
                requestCodes.put(started.intent, started.requestCode);
            stack.add(Robolectric.buildActivity(c, intent).setup());
            openedBy.put(current(), intent);
            if (below != null && !below.isFinishing()) stack.get(stack.size() - 2).stop();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The activity a context belongs to, or null. */
    private static Activity owner(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    /** The newest showing dialog of the current activity: another's shows when it is back in front. */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && owner(shown.get(i).getContext()) == current()) return shown.get(i);
        }
        return null;
    }

    /** The top window: a showing dialog, else the newest shown root view (popups included). */
    private View top() throws Exception {
        if (current() == null) return null;
        Dialog dialog = dialog();
        if (dialog != null) return dialog.getWindow().getDecorView();
        Class<?> g = Class.forName("android.view.WindowManagerGlobal");
        Object global = g.getMethod("getInstance").invoke(null);
        Field f = g.getDeclaredField("mViews");
        f.setAccessible(true);
        List<?> views = (List<?>) f.get(global);
        for (int i = views.size() - 1; i >= 0; i--) {
            View v = (View) views.get(i);
            Activity owner = owner(v.getContext());
            if (v.isShown() && v.getWidth() > 0 && (owner == null || owner == current())) return v;
        }
        return current().getWindow().getDecorView();
    }

    private View find(View v, String key) {
        if (v == null || !v.isShown()) return null;
        if (v instanceof TextView && key.equals(String.valueOf(((TextView) v).getText()).trim())) return v;
        if (v.getId() != View.NO_ID && v.getId() > 0) {
            try {
                if (key.equals(v.getResources().getResourceEntryName(v.getId()))) return v;
            } catch (RuntimeException ignored) {
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), key);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void texts(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString().replace('\n', ' '));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    private void show(String step) throws Exception {
        settle(0);
        View root = top();
        if (root == null) {
            System.out.println("== " + step + " -> (no activity: the app has ended)");
            return;
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d.png", shot++));
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        Activity a = current();
        System.out.println("== " + step + " -> " + (a == null ? "(no activity)" : a.getClass().getSimpleName()) + "  " + png);
        System.out.println("   " + String.join(" | ", texts));
    }
}
