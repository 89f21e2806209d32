/*
 * Tests the launch screen's consent flow and the step into HomeAt, with the API host pointed at
 * the local BookServer before each test. The privacy dialog appears only when no consent is
 * stored. Agreeing saves AGREE_PRIVATE, finishes LaunchAt and starts HomeAt after the splash
 * countdown, while refusing finishes without starting anything. HomeAt is then built from the
 * started intent, and its tabs follow the layout chosen by the server's config.
 */
package com.zalratec.vmnovel.ui.activity.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.zalratec.vmnovel.AppPrefKeys;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.data.network.BookApi;
import com.zalratec.vmnovel.mvvmhabit.utils.SpUtils;
import com.zalratec.vmnovel.server.BookServer;
import com.zalratec.vmnovel.ui.activity.main.HomeAt;
import com.zalratec.vmnovel.ui.activity.main.view.TabView;
import com.zalratec.vmnovel.ui.dialog.PrivacyDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.Supplier;

/** The start: consent, the init config from the server replacement, then home and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchAtTest {

    @Before
    public void startServer() throws Exception {
        // BookServer.start() returns the port it listens on; storing that address under
        // host_main_api makes the app's API calls reach the local server.
        SpUtils.getInstance().put("host_main_api", "http://127.0.0.1:" + BookServer.start());
        BookApi.getInstance().getBookUrl();
    }

    @After
    public void stopServer() {
        BookServer.stop();
    }

    /** Runs the main looper until the condition holds (the server answers on io threads). */
    private static <T> T await(Supplier<T> condition) throws InterruptedException {
        // Polls up to 500 times, idling the main looper and sleeping 10 ms between checks. A null
        // or Boolean.FALSE result means not yet; any other value is returned, so a Boolean
        // condition gives TRUE and an object condition gives the object. On timeout it returns
        // null, which callers then meet as a failed assertion or a NullPointerException.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T t = condition.get();
            if (t != null && !Boolean.FALSE.equals(t)) return t;
            Thread.sleep(10);
        }
        return null;
    }

    private static Intent homeStartedBy(LaunchAt launch) throws InterruptedException {
        // The splash ad of position "1" counts its seconds down first.
        return await(() -> {
            // idleFor also moves the looper's clock forward 100 ms on each poll, so the
            // countdown's delayed ticks fire; over 500 polls that allows up to 50 seconds of fake
            // time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Stays null until LaunchAt starts an activity, which keeps await polling.
            return shadowOf(launch).getNextStartedActivity();
        });
    }

    @Test
    public void consentThenHome() throws Exception {
        LaunchAt launch = Robolectric.buildActivity(LaunchAt.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no stored consent, the privacy dialog is the latest dialog right after setup.
        assertTrue(dialog instanceof PrivacyDialog);

        dialog.findViewById(R.id.tvAgree).performClick();
        Intent home = homeStartedBy(launch);
        assertEquals(HomeAt.class.getName(), home.getComponent().getClassName());
        assertTrue(SPUtils.getInstance().getBoolean(AppPrefKeys.AGREE_PRIVATE));
        assertTrue(launch.isFinishing());

        // The server's config picks layout "5": five tabs, the city selected.
        HomeAt homeAt = Robolectric.buildActivity(HomeAt.class, home).setup().get();
        // Tabs are checked by position: tab1 is "书架", tab5 is "我的", and tab2 is the one selected
        // at start.
        assertEquals("书架", homeAt.<TabView>findViewById(R.id.tab1).getTabTitle());
        assertEquals("我的", homeAt.<TabView>findViewById(R.id.tab5).getTabTitle());
        assertTrue(homeAt.findViewById(R.id.tab2).isSelected());
    }

    @Test
    public void refuseEndsTheApp() {
        LaunchAt launch = Robolectric.buildActivity(LaunchAt.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvNotAgree).performClick();
        // Runs the work posted by the refusal before the activity is checked for finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launch.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean(AppPrefKeys.AGREE_PRIVATE));
        assertNull(shadowOf(launch).getNextStartedActivity());
    }

    @Test
    public void consentStoredGoesHome() throws Exception {
        // With consent stored, no dialog is created; that is why getLatestDialog below returns
        // null.
        SPUtils.getInstance().put(AppPrefKeys.AGREE_PRIVATE, true);
        LaunchAt launch = Robolectric.buildActivity(LaunchAt.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        Intent home = homeStartedBy(launch);
        assertNotNull(home);
        assertEquals(HomeAt.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void tabSwitch() throws Exception {
        SPUtils.getInstance().put(AppPrefKeys.AGREE_PRIVATE, true);
        Intent home = homeStartedBy(Robolectric.buildActivity(LaunchAt.class).setup().get());
        ActivityController<HomeAt> controller = Robolectric.buildActivity(HomeAt.class, home).setup();
        HomeAt homeAt = controller.get();
        TabView classify = homeAt.findViewById(R.id.tab3);

        classify.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(classify.isSelected());
        assertFalse(homeAt.findViewById(R.id.tab2).isSelected());
        // Layout "5": the third tab shows the classify fragment, the others are hidden.
        assertFalse(homeAt.getFragments().get(2).isHidden());
        // Index 1 is the second tab's fragment, selected at start, which must be hidden now.
        assertTrue(homeAt.getFragments().get(1).isHidden());
    }
}
