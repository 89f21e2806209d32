package com.zalratec.vmnovel.utils.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.XsApp;
import com.zalratec.vmnovel.data.entity.AdInfoResp;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.data.network.BookApi;
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber;
import com.zalratec.vmnovel.mvvmhabit.utils.SpUtils;
import com.zalratec.vmnovel.server.BookServer;
import com.zalratec.vmnovel.ui.activity.launch.LaunchAt;
import com.zalratec.vmnovel.ui.activity.main.HomeAt;
import com.zalratec.vmnovel.ui.activity.read.ReadAt;
import com.zalratec.vmnovel.ui.activity.videoad.RewardVideoActivity;
import com.zalratec.vmnovel.utils.FunUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/** The ad jobs through the stand-ins and the server replacement's ad config. */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    private static String host;

    @BeforeClass
    public static void startServer() throws Exception {
        host = "http://127.0.0.1:" + BookServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BookServer.stop();
    }

    @Before
    public void pointAppAtServer() {
        SpUtils.getInstance().put("host_main_api", host);
        BookApi.getInstance().getBookUrl();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The app's fetch of the ad config, as XsApp's refresh does it. */
    private static void refreshAdConfig() throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        BookApi.getInstance().getAdInfo().subscribe(new SimpleSubscriber<AdInfoResp>() {
            @Override
            public void onSuccess(AdInfoResp model) {
                XsApp.getInstance().adConfigs = model.getResult();
                done.set(true);
            }

            @Override
            public Class<AdInfoResp> getClassType() {
                return AdInfoResp.class;
            }
        });
        await(done::get);
    }

    private static ReadAt openBook(int bookId) throws InterruptedException {
        Books.Book book = new Books.Book();
        book.book_id = bookId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadAt.class).putExtra(ReadAt.EXTRA_BOOK, book);
        ReadAt readAt = Robolectric.buildActivity(ReadAt.class, intent).setup().get();
        await(() -> ReadAt.getReadView(readAt) != null && ReadAt.getReadView(readAt).pageLoaded);
        return readAt;
    }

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
    public void afterConsentTheAdSdksStartAndTheSplashAdShows() throws InterruptedException {
        SPUtils.getInstance().put("AGREE_PRIVATE", false);
        refreshAdConfig();
        LaunchAt launch = Robolectric.buildActivity(LaunchAt.class).setup().get();
        await(() -> launch.findViewById(R.id.ivSplash).getVisibility() == View.VISIBLE);
        assertTrue(TTAdSdk.isInitSuccess());
    }

    @Test
    public void aChapterEndCarriesAFeedAdPage() throws InterruptedException {
        refreshAdConfig();
        ReadAt readAt = openBook(4);
        AdManagerCSJ.INSTANCE.preLoadAdView(readAt, "9");
        await(() -> AdManagerCSJ.INSTANCE.hasFeedAdView("9"));
        readAt.jumpToChapter(1);
        await(() -> ReadAt.getReadView(readAt).pageLoaded);
        ReadAt.getReadView(readAt).turnNextPage();
        FrameLayout container = readAt.findViewById(R.id.flViewContainer);
        await(() -> container.getChildCount() == 1);
        assertEquals(1, ReadAt.getCurrentChapter(readAt));
    }

    @Test
    public void theAdFreeVideoGrantsAdFreeTimeAndTheConfigDropsItsAds() throws InterruptedException {
        refreshAdConfig();
        FunUtils.INSTANCE.setTmp_home_tab("5");
        Activity home = Robolectric.buildActivity(HomeAt.class).setup().get();
        RewardVideoActivity.Companion.start(home, "10", 4);
        Intent started = shadowOf(home).getNextStartedActivity();
        RewardVideoActivity video = Robolectric.buildActivity(RewardVideoActivity.class, started).setup().get();
        await(() -> findText(video.getWindow().getDecorView(), "Close") != null);
        findText(video.getWindow().getDecorView(), "Close").performClick();
        await(() -> XsApp.getInstance().getAdFreeEndTime() > System.currentTimeMillis() / 1000);
        assertTrue(video.isFinishing());
        refreshAdConfig();
        assertFalse(FunUtils.INSTANCE.isAdPosExist("9"));
    }

    @Test
    public void aVipGetsNoAds() throws InterruptedException {
        BookServer.grant(Long.parseLong(UserManager.INSTANCE.getUid().toString()), true, 0);
        XsApp.isVip = true;
        refreshAdConfig();
        assertFalse(FunUtils.INSTANCE.isAdPosExist("3"));
        ReadAt readAt = openBook(4);
        assertNotNull(readAt);
        assertEquals(View.GONE, readAt.findViewById(R.id.flAdSdk).getVisibility());
    }
}
