package com.zalratec.vmnovel.ui.activity.detail;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalratec.vmnovel.data.network.BookApi;
import com.zalratec.vmnovel.mvvmhabit.utils.SpUtils;
import com.zalratec.vmnovel.server.BookServer;
import com.zalratec.vmnovel.ui.activity.push.AppInitHelper;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/** The detail area's tests: the server replacement with the app's guest, the looper, views by text. */
public final class DetailTestSupport {
    private DetailTestSupport() {
    }

    /** The server replacement, and the app's start-up config fetch against it (a guest account). */
    public static void startServerAsGuest() throws Exception {
        SpUtils.getInstance().put("host_main_api", "http://127.0.0.1:" + BookServer.start());
        BookApi.getInstance().getBookUrl();
        AtomicBoolean done = new AtomicBoolean();
        AppInitHelper.init(() -> done.set(true));
        settle(done::get);
    }

    /** Runs the main looper until done holds, while the io threads work. */
    public static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The first view under root showing text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
