/*
 * Covers the reader's paid chapters, whole-book caching and listening under Robolectric with
 * native graphics. Each test starts BookServer, points the API host at it, sets the agreement flag
 * and runs launch, whose init answer sets the account state the reader later sees. The server is
 * stopped after each test. open builds a ReadAt on a given book and chapter and waits for a
 * laid-out page. tapBuy finds the buy button on the drawn page, and withText searches view trees
 * by label. A test gives the account coins or VIP by calling BookServer.grant and then running
 * launch again.
 */
package com.zalratec.vmnovel.ui.activity.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.zalratec.vmnovel.AppPrefKeys;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.XsApp;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.data.entity.SpeakEvent;
import com.zalratec.vmnovel.data.network.BookApi;
import com.zalratec.vmnovel.mvvmhabit.utils.SpUtils;
import com.zalratec.vmnovel.server.BookServer;
import com.zalratec.vmnovel.ui.activity.bookcache.BookCacheManageAt;
import com.zalratec.vmnovel.ui.activity.launch.LaunchAt;
import com.zalratec.vmnovel.ui.activity.read.listen.ListenBookAt;
import com.zalratec.vmnovel.ui.activity.read.view.pageloader.PageLoader;
import com.zalratec.vmnovel.ui.activity.read.view.readview.BaseReadView;
import com.zalratec.vmnovel.ui.activity.vip.VipAt;
import com.zalratec.vmnovel.ui.service.DownloadBookService;
import com.zalratec.vmnovel.utils.FileUtils;
import com.zalratec.vmnovel.utils.FunUtils;
import com.zalratec.vmnovel.utils.manager.PrefsManager;
import com.zalratec.vmnovel.utils.manager.UserManager;

import org.greenrobot.eventbus.EventBus;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The reader's paid chapters, offline cache and listening, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadPart2Test {

    @Before
    public void startServer() throws Exception {
        // The value that start returns is used as the local server's port.
        SpUtils.getInstance().put("host_main_api", "http://127.0.0.1:" + BookServer.start());
        BookApi.getInstance().getBookUrl();
        SPUtils.getInstance().put(AppPrefKeys.AGREE_PRIVATE, true);
        // Runs launch once so the app holds its init state before any test opens a book.
        launch();
    }

    @After
    public void stopServer() {
        BookServer.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Checks up to 400 times, 15 ms apart, which is about 6 seconds, idling the main looper
        // each time; the final assert fails with "timed out".
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(15);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The app's start: its init answer carries the account's VIP state and coins. */
    private static void launch() throws InterruptedException {
        LaunchAt launch = Robolectric.buildActivity(LaunchAt.class).setup().get();
        // The splash ad of position "1" counts its seconds down first.
        await(() -> {
            // Advances the looper clock by 100 ms per check so the splash countdown runs out in
            // simulated time; the wait ends once an activity start is recorded.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(launch).peekNextStartedActivity() != null;
        });
        // Takes that start off the queue so later peeks and gets see only new starts.
        shadowOf(launch).getNextStartedActivity();
    }

    private static ReadAt open(int bookId, int chapter) throws InterruptedException {
        Books.Book book = new Books.Book();
        book.book_id = bookId;
        book.book_name = "青云行";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadAt.class)
                .putExtra(ReadAt.EXTRA_BOOK, book).putExtra(ReadAt.EXTRA_INDEX, chapter);
        ReadAt readAt = Robolectric.buildActivity(ReadAt.class, intent).setup().get();
        // Waits for a current page on exactly the chapter that was asked for.
        await(() -> loaded(readAt) && ReadAt.getCurrentChapter(readAt) == chapter);
        return readAt;
    }

    private static boolean loaded(ReadAt readAt) {
        BaseReadView view = ReadAt.getReadView(readAt);
        return view != null && view.pageLoaded && view.pageLoader.getCurPage() != null;
    }

    private static PageLoader.Page page(ReadAt readAt) {
        return ReadAt.getReadView(readAt).pageLoader.getCurPage();
    }

    /** A tap on the pay panel's buy button, found where the page says it is drawn. */
    private static void tapBuy(ReadAt readAt) {
        BaseReadView view = ReadAt.getReadView(readAt);
        // Scans the column at the view's horizontal middle from the top in 4-pixel steps and stops
        // at the first point the loader reports as area 2. A down event and an up event 50 ms
        // later at that point make the tap.
        float x = view.getWidth() / 2f;
        for (int y = 0; y < view.getHeight(); y += 4) {
            if (view.pageLoader.getTouchedArea(x, y, 0f, 0f) == 2) {
                long t = SystemClock.uptimeMillis();
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        // Reached when no scanned point is area 2, for example when the panel is cut off by a
        // short screen.
        throw new AssertionError("no buy button on the page");
    }

    private static View withText(View v, String text) {
        // Depth-first search that returns the view itself if it is a TextView with exactly this
        // text, otherwise the first match among its children in order, and null if nothing
        // matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The pay panel needs a phone's height: Robolectric's default screen (470dp) cuts off its button. */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void aPaidChapterWantsCoinsAndUnlocksOnceTheAccountHasThem() throws Exception {
        // Chapter 3 of book 1 is paid, so its page carries wallet info for the pay panel.
        ReadAt readAt = open(1, 3);
        assertNotNull(page(readAt).getWalletInfo());
        tapBuy(readAt);
        // With no coins, the buy tap leads to VipAt and the chapter stays unbought.
        Intent vip = shadowOf(readAt).getNextStartedActivity();
        assertEquals(VipAt.class.getName(), vip.getComponent().getClassName());
        assertFalse(FunUtils.INSTANCE.isBuyThisChapter(1, 3));

        // Grants 100 coins without VIP, and the second launch is what makes the app read the new
        // balance.
        BookServer.grant(UserManager.INSTANCE.getUid(), false, 100);
        launch();
        assertEquals(100, XsApp.getInstance().getCoin2());
        // With auto-buy off, the buy tap opens the dialog for choosing how many chapters to buy.
        PrefsManager.setAutoBuy(false);
        readAt = open(1, 3);
        tapBuy(readAt);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BuyChaptersDialog);
        // "10 chapters" when only two remain: both, and no more
        dialog.findViewById(R.id.tvTenChapters).performClick();
        assertEquals("2", ((TextView) dialog.findViewById(R.id.tvBuyChapterNum)).getText().toString());
        Thread.sleep(1100); // PageLoader lays a chapter out again at most once a second
        dialog.findViewById(R.id.tvBuy).performClick();
        // The purchase covers chapters 3 and 4, so the wait ends once chapter 4 is recorded as
        // bought; the page then reloads without the pay panel.
        await(() -> FunUtils.INSTANCE.isBuyThisChapter(1, 4));
        ReadAt reader = readAt;
        await(() -> loaded(reader) && page(reader).getWalletInfo() == null);
        assertTrue(FunUtils.INSTANCE.isBuyThisChapter(1, 3));
        // The assertion takes 2 coins off for each of the two chapters, so 96 coins are left.
        assertEquals(100 - 2 - 2, XsApp.getInstance().getCoin2());
        // The unlocked page must show the chapter's text, checked by looking for a phrase from it
        // in the lines.
        assertTrue(page(readAt).getLines().stream().anyMatch(l -> l.getContent().contains("点了点头")));
    }

    @Test
    public void buyingOnlyChaptersAlreadyBoughtLeavesTheDialogUsable() throws Exception {
        ReadAt readAt = open(1, 3);
        // Marks chapter 3 as bought locally before asking to buy one chapter from it, so the cost
        // shown must be 0.
        FunUtils.INSTANCE.saveBuyChapters(1, new ArrayList<>(List.of("3")));
        readAt.showBuyOptions(false, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("0", ((TextView) dialog.findViewById(R.id.tvCoin)).getText().toString());
        // Buying nothing must leave the dialog open with its buy button still wired.
        dialog.findViewById(R.id.tvBuy).performClick();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.tvBuy).hasOnClickListeners());
    }

    @Test
    public void aVipCachesTheWholeBookWhichThenOpensWithoutTheServer() throws Exception {
        // Grants VIP with 0 coins, which the next launch reads in.
        BookServer.grant(UserManager.INSTANCE.getUid(), true, 0);
        launch();
        ReadAt readAt = open(1, 1);
        readAt.findViewById(R.id.tvMenuDownload).performClick();
        // llCacheAll asks for the whole book; the service it starts is recorded only, so it is run
        // by hand below.
        ShadowDialog.getLatestDialog().findViewById(R.id.llCacheAll).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(DownloadBookService.class, service).create().startCommand(0, 1);
        // The download counts as done once chapter 4, the last of the book's 4 chapters, exists as
        // a file.
        await(() -> FileUtils.getChapterFile(1, 4).exists());
        readAt.finish();

        BookServer.stop();
        // With the server stopped, the book must open from the cache with all 4 chapters listed
        // and no pay panel.
        ReadAt offline = open(1, 4);
        assertEquals(4, ReadAt.getCatalogs(offline).size());
        assertEquals(null, page(offline).getWalletInfo());

        // the cached books, with their size; 删除 deletes one
        Activity manage = Robolectric.buildActivity(BookCacheManageAt.class).setup().get();
        RecyclerView list = manage.findViewById(R.id.mRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        // Measuring and laying out the list by hand at 480 by 800 turns its rows into children
        // that can be read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // The size label must not read "0B", which shows the cached files were counted.
        assertFalse("0B".equals(((TextView) list.getChildAt(0).findViewById(R.id.tvSize)).getText().toString()));
        // Deleting the only row must empty the list and remove the chapter file from disk.
        list.getChildAt(0).findViewById(R.id.tvDelete).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(FileUtils.getChapterFile(1, 4).exists());
    }

    @Test
    public void listeningReadsTheChaptersAloudAndGoesBackToTheReader() throws Exception {
        // Book 4 opened at chapter 1 is read aloud from the menu's listen entry.
        ReadAt readAt = open(4, 1);
        readAt.findViewById(R.id.tvMenuListen).performClick();
        Intent listen = shadowOf(readAt).getNextStartedActivity();
        assertEquals(ListenBookAt.class.getName(), listen.getComponent().getClassName());
        ListenBookAt at = Robolectric.buildActivity(ListenBookAt.class, listen).setup().get();
        TextView chapter = at.findViewById(R.id.tvListenChapter);
        // Playback counts as started once the play button is in its selected state.
        await(() -> "第一章 说书人".contentEquals(chapter.getText()) && at.findViewById(R.id.ivListenPlay).isSelected());

        // at speed 9 the stand-in speaks a character in 250 * 6 / 10 ms: chapter 1 ends in 17 s
        PrefsManager.setSpeakSpeed(9);
        // The event is posted after the speed is set; the looper then runs 18 seconds, one more
        // than chapter 1 needs, so listening must reach chapter 2.
        EventBus.getDefault().post(new SpeakEvent(2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(18));
        await(() -> "第二章 名字".contentEquals(chapter.getText()));

        // The return button is found by its label; leaving must finish ListenBookAt and start
        // ReadAt.
        withText(at.getWindow().getDecorView(), "返回阅读").performClick();
        assertTrue(at.isFinishing());
        assertEquals(ReadAt.class.getName(), shadowOf(at).getNextStartedActivity().getComponent().getClassName());
    }
}
