/*
 * Drives the app's ad flows under Robolectric against a BookServer started on loopback. The flows
 * are consent on launch starting the ad SDK and the splash ad, the reader's chapter-end feed ad
 * and bottom banner, the reward video that grants ad-free time, and a VIP reader without the
 * banner. Before each test the app's main API host is pointed at the new server port and the
 * server's ad reports are emptied. After each test XsApp.isVip is reset and the server is stopped.
 * The reader helpers build on each other: home() fetches the ad config before building HomeAt,
 * book() opens ReadAt on book 2 and waits for its first page, and adPageInChapterOne() lays
 * chapter 1 out again and pages through it while watching the ad container.
 */
package com.zalratec.vmnovel.utils.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.TestXsApp;
import com.zalratec.vmnovel.XsApp;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.data.network.BookApi;
import com.zalratec.vmnovel.mvvmhabit.utils.SpUtils;
import com.zalratec.vmnovel.server.BookServer;
import com.zalratec.vmnovel.ui.activity.launch.LaunchAt;
import com.zalratec.vmnovel.ui.activity.main.HomeAt;
import com.zalratec.vmnovel.ui.activity.read.ReadAt;
import com.zalratec.vmnovel.ui.activity.read.view.readview.BaseReadView;
import com.zalratec.vmnovel.ui.activity.videoad.RewardVideoActivity;
import com.zalratec.vmnovel.ui.service.InitializeService;
import com.zalratec.vmnovel.utils.FunUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

/** The ad jobs through the ad stand-ins, the real screens and the server replacement's ad config. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestXsApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdJobsTest {

    @Before
    public void startServer() throws Exception {
        // The server picks a free port on every start, so the host is stored again before each
        // test.
        SpUtils.getInstance().put("host_main_api", "http://127.0.0.1:" + BookServer.start());
        BookApi.getInstance().getBookUrl();
        // adReports is a static list that outlives each server, so it is emptied here; otherwise a
        // report left by an earlier test could satisfy the splash test's wait at once.
        BookServer.adReports.clear();
    }

    @After
    public void stopServer() {
        // isVip is a static flag that aVipReadsWithoutTheBottomBanner sets, and clearing it keeps
        // later tests from starting as VIP.
        XsApp.isVip = false;
        BookServer.stop();
    }

    /**
     * Polls up to 400 times with 10 ms sleeps, about four seconds, idling the main looper each
     * round so posted callbacks run, and fails with "timed out" if done never holds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The app's own fetch of the ad config. */
    private static void fetchAdConfig() throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        InitializeService.Companion.fetch(() -> {
            done.set(true);
            return Unit.INSTANCE;
        });
        await(done::get);
    }

    /** Home, whose handlers of the feed events preload ads. */
    private static void home() throws InterruptedException {
        fetchAdConfig();
        FunUtils.INSTANCE.setTmp_home_tab("5");
        Robolectric.buildActivity(HomeAt.class).setup();
    }

    /** Book 2 in the reader: its first chapter has several pages, its second is free too. */
    private static ReadAt book() throws InterruptedException {
        Books.Book book = new Books.Book();
        book.book_id = 2;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadAt.class).putExtra(ReadAt.EXTRA_BOOK, book);
        ReadAt readAt = Robolectric.buildActivity(ReadAt.class, intent).setup().get();
        await(() -> loaded(readAt));
        return readAt;
    }

    /**
     * Checked in order, so a null view returns false before its pageLoaded flag or its loader's
     * current page is read.
     */
    private static boolean loaded(ReadAt readAt) {
        BaseReadView view = ReadAt.getReadView(readAt);
        return view != null && view.pageLoaded && view.pageLoader.getCurPage() != null;
    }

    /** Chapter 1 laid out again, then turned page by page: true when an ad page shows in it. */
    private static boolean adPageInChapterOne(ReadAt readAt) throws InterruptedException {
        Thread.sleep(1100); // PageLoader lays a chapter out again at most once a second
        readAt.jumpToChapter(1);
        await(() -> loaded(readAt));
        BaseReadView view = ReadAt.getReadView(readAt);
        View ad = readAt.findViewById(R.id.flViewContainer);
        // At most 20 turns, stopping as soon as the reader leaves chapter 1, so a chapter with no
        // ad page ends the loop instead of running on into chapter 2.
        for (int i = 0; i < 20 && ReadAt.getCurrentChapter(readAt) == 1; i++) {
            Object before = view.pageLoader.getCurPage();
            view.turnNextPage();
            // Compares page objects by identity: a turn counts as done once the loader holds a
            // different page object or the chapter has changed. The looper is then idled so the
            // container's visibility is current when read.
            await(() -> view.pageLoader.getCurPage() != before || ReadAt.getCurrentChapter(readAt) != 1);
            shadowOf(Looper.getMainLooper()).idle();
            if (ad.getVisibility() == View.VISIBLE) return true;
        }
        return false;
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly;
     * contentEquals compares against the CharSequence without converting it to a String.
     */
    private static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void consentStartsTheAdSdksAndTheSplashAdIsShownAndReported() throws InterruptedException {
        LaunchAt launch = Robolectric.buildActivity(LaunchAt.class).setup().get();
        // Agreeing in the latest dialog starts the flow; the test waits for the splash image to be
        // visible, then for the SDK init flag.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAgree).performClick();
        await(() -> launch.findViewById(R.id.ivSplash).getVisibility() == View.VISIBLE);
        assertTrue(TTAdSdk.isInitSuccess());
        // The server records each report as is_click, a space, then tag_id, so this waits for a
        // report with is_click 0 and tag 1-1-1.
        await(() -> BookServer.adReports.contains("0 1-1-1"));

        launch.findViewById(R.id.tvSkip).performClick();
        // Skipping must start HomeAt next.
        assertEquals(HomeAt.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theReaderCarriesAChapterEndFeedAdAndTheBottomBanner() throws InterruptedException {
        home();
        ReadAt readAt = book();
        // The first pagination found the queue empty; home preloaded it on the feed event.
        await(() -> AdManagerCSJ.INSTANCE.hasFeedAdView("9"));
        assertTrue(adPageInChapterOne(readAt));
        assertEquals(View.VISIBLE, readAt.findViewById(R.id.llFreeAd).getVisibility());
        assertEquals(View.VISIBLE, readAt.findViewById(R.id.flAdSdk).getVisibility());
    }

    @Test
    public void theAdFreeVideoGrantsAdFreeTimeAndTheNextPagesCarryNoAd() throws InterruptedException {
        home();
        ReadAt readAt = book();
        // Tapping llFreeAd only records an intent for RewardVideoActivity, so the test builds that
        // activity from the recorded intent and presses the view whose text is exactly "Close".
        readAt.findViewById(R.id.llFreeAd).performClick();
        Intent started = shadowOf(readAt).getNextStartedActivity();
        Activity video = Robolectric.buildActivity(RewardVideoActivity.class, started).setup().get();
        await(() -> findText(video.getWindow().getDecorView(), "Close") != null);
        findText(video.getWindow().getDecorView(), "Close").performClick();

        // The ad-free end time is in seconds, so it is compared with the current time divided by
        // 1000.
        await(() -> XsApp.getInstance().getAdFreeEndTime() > System.currentTimeMillis() / 1000);
        assertTrue(video.isFinishing());
        // Home fetched the ad config again: the server leaves its ads out while the time runs.
        await(() -> !FunUtils.INSTANCE.isAdPosExist("9"));
        // With position 9 gone from the config, a fresh layout of chapter 1 must show no ad page
        // on any turn.
        assertFalse(adPageInChapterOne(readAt));
    }

    @Test
    public void aVipReadsWithoutTheBottomBanner() throws InterruptedException {
        home();
        XsApp.getInstance().getSysInitBean(); // (restores the stored user's VIP state)
        // Set after getSysInitBean, so the VIP state that call restores cannot overwrite it.
        XsApp.isVip = true;
        ReadAt readAt = book();
        // GONE rather than INVISIBLE: the banner container takes no space for a VIP.
        assertEquals(View.GONE, readAt.findViewById(R.id.flAdSdk).getVisibility());
    }
}
