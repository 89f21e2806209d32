package com.zalratec.vmnovel.ui.activity.detail;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalratec.vmnovel.data.entity.SysInitResp;
import com.zalratec.vmnovel.data.network.BookApi;
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber;
import com.zalratec.vmnovel.mvvmhabit.utils.SpUtils;
import com.zalratec.vmnovel.server.BookServer;
import com.zalratec.vmnovel.utils.PrefsProvider;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The detail area's tests: the server replacement with a guest signed in, the looper, views by text. */
public final class DetailTestSupport {
    private DetailTestSupport() {
    }

    public static void startServerAsGuest() throws Exception {
        SpUtils.getInstance().put("host_main_api", "http://127.0.0.1:" + BookServer.start());
        BookApi.getInstance().getBookUrl();
        AtomicReference<SysInitResp> init = new AtomicReference<>();
        BookApi.getInstance().sysInitThread().subscribe(new SimpleSubscriber<SysInitResp>() {
            @Override
            public void onSuccess(SysInitResp t) {
                init.set(t);
            }

            @Override
            public Class<SysInitResp> getClassType() {
                return SysInitResp.class;
            }
        });
        settle(() -> init.get() != null);
        PrefsProvider.p2.putString("USER_TOKEN", init.get().getResult().getLogin_info().token);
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
