/*
 * Exercises the reading screen ReadAt under Robolectric with native graphics, against a BookServer
 * started once for the class on a localhost port. Before each test the API host preference is
 * pointed at that server and book 4 is opened in a fresh ReadAt. The setup then waits until the
 * read view has a laid-out current page. The tests cover chapter turns and saved progress, the
 * reading timer, flip styles, bookmarks and the catalog, and the end of the book. They also cover
 * font size and themes, font downloads, back-press recommendations and rewarded chapter videos.
 * await polls by idling the main looper, and aSecondLater keeps consecutive relayouts far enough
 * apart.
 */
package com.zalratec.vmnovel.ui.activity.read;

import static com.zalratec.vmnovel.ui.activity.detail.DetailTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.zalratec.vmnovel.AppPrefKeys;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.XsApp;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.data.network.BookApi;
import com.zalratec.vmnovel.mvvmhabit.utils.SpUtils;
import com.zalratec.vmnovel.server.BookServer;
import com.zalratec.vmnovel.ui.activity.detail.DetailAt;
import com.zalratec.vmnovel.ui.activity.launch.LaunchAt;
import com.zalratec.vmnovel.ui.activity.main.HomeAt;
import com.zalratec.vmnovel.ui.activity.fontsettings.FontSettingsAt;
import com.zalratec.vmnovel.ui.activity.read.catalog.CatalogDialog;
import com.zalratec.vmnovel.ui.activity.read.view.readview.BaseReadView;
import com.zalratec.vmnovel.ui.activity.read.view.readview.FlowReadView;
import com.zalratec.vmnovel.ui.activity.readflipmodeselect.FlipModeSelectAt;
import com.zalratec.vmnovel.ui.activity.videoad.RewardVideoActivity;
import com.zalratec.vmnovel.ui.dialog.HomeReadCommendDg;
import com.zalratec.vmnovel.ui.dialog.ReadRecommendDg;
import com.zalratec.vmnovel.ui.service.DownloadFontService;
import com.zalratec.vmnovel.utils.manager.FontManager;
import com.zalratec.vmnovel.utils.manager.PrefsManager;
import com.zalratec.vmnovel.utils.manager.SettingManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The reading screen against the server replacement: book 4 has two free chapters of one page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadAtTest {
    /**
     * Base URL built from the port that start returns; it is static because one server serves the
     * whole class.
     */
    private static String host;
    /**
     * The controller is kept so a test can drive the reader through pause, stop and destroy, and
     * the intent is kept to reopen the same book.
     */
    private ActivityController<ReadAt> reader;
    private ReadAt readAt;
    private Intent intent;

    @BeforeClass
    public static void startServer() throws Exception {
        host = "http://127.0.0.1:" + BookServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BookServer.stop();
    }

    /**
     * Checks the condition up to 300 times, idling the main looper and sleeping 20 ms between
     * checks, which is about 6 seconds at most. The condition is then asserted, so a timeout fails
     * the test with "timed out".
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private BaseReadView view() {
        // The view can be null before ReadAt creates it, which is why the callers check for null
        // first.
        return ReadAt.getReadView(readAt);
    }

    /** PageLoader lays a chapter out again at most once a second. */
    private static void aSecondLater() throws InterruptedException {
        // 1100 ms leaves a margin above the one-second interval, so the next relayout is not held
        // back.
        Thread.sleep(1100);
    }

    @Before
    public void openBook() throws InterruptedException {
        // Utils must be initialised with the application before the SharedPreferences helpers
        // below are used.
        Utils.init(RuntimeEnvironment.getApplication());
        // The local host is stored before getBookUrl is called, so what that call reads is the
        // local server's address.
        SpUtils.getInstance().put("host_main_api", host);
        BookApi.getInstance().getBookUrl();
        Books.Book book = new Books.Book();
        book.book_id = 4;
        book.book_name = "山河旧梦";
        intent = new Intent(RuntimeEnvironment.getApplication(), ReadAt.class).putExtra(ReadAt.EXTRA_BOOK, book);
        // setup drives the activity through create, start and resume.
        reader = Robolectric.buildActivity(ReadAt.class, intent).setup();
        readAt = reader.get();
        // Waits for all three things the tests read: the view, its pageLoaded flag and a current
        // page.
        await(() -> view() != null && view().pageLoaded && view().pageLoader.getCurPage() != null);
    }

    @Test
    public void opensAtTheFirstChapterAndTurnsIntoTheNext() throws InterruptedException {
        // A fresh book opens at chapter 1, and chapters are numbered from 1.
        assertEquals(1, ReadAt.getCurrentChapter(readAt));
        // Each chapter of book 4 fits on one page, so a single turn crosses into chapter 2.
        view().turnNextPage();
        await(() -> ReadAt.getCurrentChapter(readAt) == 2);
        // The first entry of the progress array for book 4 holds the saved chapter.
        assertEquals(2, SettingManager.getInstance().getReadProgress(4)[0]);
        // Opened again, the book shows the chapter it was left at.
        ReadAt again = Robolectric.buildActivity(ReadAt.class, intent).setup().get();
        await(() -> ReadAt.getReadView(again) != null && ReadAt.getReadView(again).pageLoaded);
        // The loader's chapter index uses the same numbering as getCurrentChapter, so 2 means the
        // chapter the book was left at.
        assertEquals(2, ReadAt.getReadView(again).pageLoader.getChapterIndex());
    }

    /** The reading timer runs once a minute: the fifth run reports the five minutes and counts anew. */
    @Test
    public void fiveMinutesOfReadingMakeOneReport() {
        for (int i = 0; i < 5; i++) {
            // Calls run five times in a row without any timer, and after the fifth call the
            // counted seconds must be back at 0.
            readAt.new ReadTimerTask().run();
        }
        assertEquals(0, readAt.getReadSeconds());
    }

    /** Taps the row at position of a list (or the view viewId in it). */
    private static void tapRow(RecyclerView list, int position, int viewId) {
        // Idling first lets the adapter bind its rows, since findViewHolderForAdapterPosition
        // returns null for rows that are not laid out yet.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
    }

    @Test
    public void theScrollStyleChosenTurnsPagesInAFlowReadView() throws InterruptedException {
        // The chooser lists 仿真, 覆盖, 滚动, 上下, 无.
        tapRow(Robolectric.buildActivity(FlipModeSelectAt.class).setup().get().findViewById(R.id.rvFlipModes), 2, 0);
        await(() -> view() instanceof FlowReadView && view().pageLoaded);
        view().turnNextPage();
        await(() -> ReadAt.getCurrentChapter(readAt) == 2);
        // Resets the stored flip style to paper so the choice does not carry over into later
        // reading.
        PrefsManager.setFlipStyle(PrefsManager.FLIP_STYLE_PAPER);
    }

    @Test
    public void aBookmarkIsAddedAndTheCatalogAndTheBookmarkJump() throws InterruptedException {
        // Adds a bookmark on chapter 1 before opening the catalog, which must then list book 4's
        // two chapters and that one bookmark.
        readAt.findViewById(R.id.tvMenuBookmark).performClick();
        readAt.findViewById(R.id.tvMenuCatalog).performClick();
        CatalogDialog dialog = ReadAt.getCatalogDialog(readAt);
        assertEquals(2, dialog.getChapterAdapter().getItemCount());
        assertEquals(1, dialog.getBookmarkAdapter().getItemCount());
        // Jumping lays out a new chapter, so the relayout interval is waited out first.
        aSecondLater();
        // Row 1 of the chapter list is the second chapter.
        tapRow(dialog.findViewById(R.id.rv_catalog), 1, 0);
        await(() -> ReadAt.getCurrentChapter(readAt) == 2 && view().pageLoaded);
        aSecondLater();
        readAt.findViewById(R.id.tvMenuCatalog).performClick();
        // radio1 switches the dialog to its bookmark list, whose row 0 is the bookmark made on
        // chapter 1; tapping it must return to chapter 1.
        dialog.findViewById(R.id.radio1).performClick();
        tapRow(dialog.findViewById(R.id.rv_shuqian), 0, 0);
        await(() -> ReadAt.getCurrentChapter(readAt) == 1);
    }

    @Test
    public void theEndOfTheBookOffersMore() throws InterruptedException {
        aSecondLater();
        // Chapter 2 is the last chapter, so turning forward from it runs past the end of the book.
        readAt.jumpToChapter(2);
        await(() -> ReadAt.getCurrentChapter(readAt) == 2);
        view().turnNextPage();
        await(() -> ReadAt.getReadMoreDialog(readAt) != null && ReadAt.getReadMoreDialog(readAt).isShowing());
    }

    @Test
    public void aLargerFontPutsFewerCharactersOnALineAndAThemeRepaintsThePage() throws InterruptedException {
        // Measured before any change, through firstLineLength.
        int before = firstLineLength();
        aSecondLater();
        readAt.findViewById(R.id.tvFontSizePlus).performClick();
        // Waits for a relayout in which the measured line holds fewer characters than before the
        // font step.
        await(() -> view().pageLoaded && view().pageLoader.getCurPage() != null && firstLineLength() < before);
        // The pixel at (1, 1) samples the page background before the theme changes.
        int paper = view().pageLoader.getCurPageBitmap().getPixel(1, 1);
        aSecondLater();
        readAt.findViewById(R.id.tvMenuAa).performClick();
        // Theme row 4 must be stored as theme 4, and the page counts as repainted once that corner
        // pixel differs from before.
        tapRow(readAt.findViewById(R.id.rvReadTheme), 4, 0);
        assertEquals(4, SettingManager.getInstance().getReadTheme());
        await(() -> view().pageLoaded && view().pageLoader.getCurPageBitmap().getPixel(1, 1) != paper);
    }

    @Test
    public void aFontDownloadedFromTheServerBecomesTheReadingFont() throws InterruptedException {
        // The tv_right button in row 1 of the font list asks for a download. Robolectric only
        // records the started service, so the test takes its intent and runs DownloadFontService
        // by hand.
        tapRow(Robolectric.buildActivity(FontSettingsAt.class).setup().get().findViewById(R.id.rvFonts), 1, R.id.tv_right);
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(DownloadFontService.class, download).create().startCommand(0, 1);
        // The download must end with this font set as current and its file present.
        await(() -> FontManager.SIYUAN_HEITI.equals(FontManager.INSTANCE.getCurrentFont()));
        assertTrue(FontManager.INSTANCE.isExist(FontManager.SIYUAN_HEITI));
        // The reader's font label must read exactly that text, which shows the open reader picked
        // up the new font.
        await(() -> "思源黑体>".contentEquals(readAt.<TextView>findViewById(R.id.tvFontSet).getText()));
    }

    /** Home as the start opens it: the launch screen loads the server's config, its splash is skipped. */
    private static HomeAt home() throws InterruptedException {
        // The agreement flag is set before LaunchAt is built so the launch screen sees it from its
        // first step.
        SPUtils.getInstance().put(AppPrefKeys.AGREE_PRIVATE, true);
        LaunchAt launch = Robolectric.buildActivity(LaunchAt.class).setup().get();
        // Once the skip button is visible, tapping it records the intent for HomeAt, and home is
        // built from that same intent.
        await(() -> launch.findViewById(R.id.tvSkip).getVisibility() == View.VISIBLE);
        launch.findViewById(R.id.tvSkip).performClick();
        return Robolectric.buildActivity(HomeAt.class, shadowOf(launch).getNextStartedActivity()).setup().get();
    }

    /** The screens of that class started since the last call. */
    private static List<Intent> started(Class<?> screen) {
        // Takes every recorded activity start off the application's queue and keeps only those for
        // the given class. Because it drains the queue, one call clears old entries so the next
        // call sees only new starts.
        List<Intent> all = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) all.add(i);
        }
        return all;
    }

    @Test
    public void backOffersBooksLikeThisOneAndLeavingBringsHomesOfferOnce() throws InterruptedException {
        // Home is started so that its offer can appear later; the returned activity itself is not
        // needed.
        home();
        // Back can only offer books once this book's recommendation list has arrived.
        await(() -> !readAt.getRecommendList().isEmpty());
        readAt.onBackPressed();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof ReadRecommendDg && offer.isShowing());
        assertEquals("看过这本书的人还在看", offer.<TextView>findViewById(R.id.tvTitle).getText().toString());
        // Called only to drain earlier starts, so the count below covers the tap alone.
        started(DetailAt.class);
        tapRow(offer.findViewById(R.id.recyclerView), 0, 0);
        // Tapping the first recommended book must start exactly one DetailAt.
        assertEquals(1, started(DetailAt.class).size());
        // Offered once: the next back leaves the reader, and home offers books like it.
        readAt.onBackPressed();
        assertTrue(readAt.isFinishing());
        // Driving the reader to destroy is what must bring up home's offer dialog.
        reader.pause().stop().destroy();
        await(() -> ShadowDialog.getLatestDialog().getClass() == HomeReadCommendDg.class);
        Dialog homeOffer = ShadowDialog.getLatestDialog();
        homeOffer.dismiss();
        // Home's offer comes once only.
        Robolectric.buildActivity(ReadAt.class, intent).setup().pause().stop().destroy();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() == homeOffer);
    }

    @Test
    public void everySecondChapterTurnedBringsTheChapterVideoWhichGrantsAdFreeTime() throws InterruptedException {
        home();
        // Drains any video starts so far, so only starts caused by the turns below are counted.
        started(RewardVideoActivity.class);
        // Turning into chapter 2 and back into chapter 1 makes two chapter changes, which together
        // must start exactly one video.
        view().turnNextPage();
        await(() -> ReadAt.getCurrentChapter(readAt) == 2);
        aSecondLater();
        view().turnPrevPage();
        await(() -> ReadAt.getCurrentChapter(readAt) == 1);
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> videos = started(RewardVideoActivity.class);
        assertEquals(1, videos.size());
        assertEquals("16", videos.get(0).getStringExtra("adPosition"));
        RewardVideoActivity video = Robolectric.buildActivity(RewardVideoActivity.class, videos.get(0)).setup().get();
        // The close control appears once the video screen is ready, and closing it must push the
        // ad-free end time, counted in seconds, past now.
        await(() -> withText(video.getWindow().getDecorView(), "Close") != null);
        withText(video.getWindow().getDecorView(), "Close").performClick();
        await(() -> XsApp.getInstance().getAdFreeEndTime() > System.currentTimeMillis() / 1000);
    }

    private int firstLineLength() {
        // Takes the page line at index 2 and returns its character count.
        return view().pageLoader.getCurPage().getLines().get(2).getContent().length();
    }
}
