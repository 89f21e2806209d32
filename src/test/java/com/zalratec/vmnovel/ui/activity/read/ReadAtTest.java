package com.zalratec.vmnovel.ui.activity.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.data.network.BookApi;
import com.zalratec.vmnovel.mvvmhabit.utils.SpUtils;
import com.zalratec.vmnovel.server.BookServer;
import com.zalratec.vmnovel.ui.activity.fontsettings.FontSettingsAt;
import com.zalratec.vmnovel.ui.activity.read.catalog.CatalogDialog;
import com.zalratec.vmnovel.ui.activity.read.view.readview.BaseReadView;
import com.zalratec.vmnovel.ui.activity.read.view.readview.FlowReadView;
import com.zalratec.vmnovel.ui.activity.readflipmodeselect.FlipModeSelectAt;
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
import org.robolectric.annotation.GraphicsMode;

import java.util.function.BooleanSupplier;

/** The reading screen against the server replacement: book 4 has two free chapters of one page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadAtTest {
    private static String host;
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

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private BaseReadView view() {
        return ReadAt.getReadView(readAt);
    }

    /** PageLoader lays a chapter out again at most once a second. */
    private static void aSecondLater() throws InterruptedException {
        Thread.sleep(1100);
    }

    @Before
    public void openBook() throws InterruptedException {
        Utils.init(RuntimeEnvironment.getApplication());
        SpUtils.getInstance().put("host_main_api", host);
        BookApi.getInstance().getBookUrl();
        Books.Book book = new Books.Book();
        book.book_id = 4;
        book.book_name = "山河旧梦";
        intent = new Intent(RuntimeEnvironment.getApplication(), ReadAt.class).putExtra(ReadAt.EXTRA_BOOK, book);
        readAt = Robolectric.buildActivity(ReadAt.class, intent).setup().get();
        await(() -> view() != null && view().pageLoaded && view().pageLoader.getCurPage() != null);
    }

    @Test
    public void opensAtTheFirstChapterAndTurnsIntoTheNext() throws InterruptedException {
        assertEquals(1, ReadAt.getCurrentChapter(readAt));
        view().turnNextPage();
        await(() -> ReadAt.getCurrentChapter(readAt) == 2);
        assertEquals(2, SettingManager.getInstance().getReadProgress(4)[0]);
        // Opened again, the book shows the chapter it was left at.
        ReadAt again = Robolectric.buildActivity(ReadAt.class, intent).setup().get();
        await(() -> ReadAt.getReadView(again) != null && ReadAt.getReadView(again).pageLoaded);
        assertEquals(2, ReadAt.getReadView(again).pageLoader.getChapterIndex());
    }

    /** Taps the row at position of a list (or the view viewId in it). */
    private static void tapRow(RecyclerView list, int position, int viewId) {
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
        PrefsManager.setFlipStyle(PrefsManager.FLIP_STYLE_PAPER);
    }

    @Test
    public void aBookmarkIsAddedAndTheCatalogAndTheBookmarkJump() throws InterruptedException {
        readAt.findViewById(R.id.tvMenuBookmark).performClick();
        readAt.findViewById(R.id.tvMenuCatalog).performClick();
        CatalogDialog dialog = ReadAt.getCatalogDialog(readAt);
        assertEquals(2, dialog.getChapterAdapter().getItemCount());
        assertEquals(1, dialog.getBookmarkAdapter().getItemCount());
        aSecondLater();
        tapRow(dialog.findViewById(R.id.rv_catalog), 1, 0);
        await(() -> ReadAt.getCurrentChapter(readAt) == 2 && view().pageLoaded);
        aSecondLater();
        readAt.findViewById(R.id.tvMenuCatalog).performClick();
        dialog.findViewById(R.id.radio1).performClick();
        tapRow(dialog.findViewById(R.id.rv_shuqian), 0, 0);
        await(() -> ReadAt.getCurrentChapter(readAt) == 1);
    }

    @Test
    public void theEndOfTheBookOffersMore() throws InterruptedException {
        aSecondLater();
        readAt.jumpToChapter(2);
        await(() -> ReadAt.getCurrentChapter(readAt) == 2);
        view().turnNextPage();
        await(() -> ReadAt.getReadMoreDialog(readAt) != null && ReadAt.getReadMoreDialog(readAt).isShowing());
    }

    @Test
    public void aLargerFontPutsFewerCharactersOnALineAndAThemeRepaintsThePage() throws InterruptedException {
        int before = firstLineLength();
        aSecondLater();
        readAt.findViewById(R.id.tvFontSizePlus).performClick();
        await(() -> view().pageLoaded && view().pageLoader.getCurPage() != null && firstLineLength() < before);
        int paper = view().pageLoader.getCurPageBitmap().getPixel(1, 1);
        aSecondLater();
        readAt.findViewById(R.id.tvMenuAa).performClick();
        tapRow(readAt.findViewById(R.id.rvReadTheme), 4, 0);
        assertEquals(4, SettingManager.getInstance().getReadTheme());
        await(() -> view().pageLoaded && view().pageLoader.getCurPageBitmap().getPixel(1, 1) != paper);
    }

    @Test
    public void aFontDownloadedFromTheServerBecomesTheReadingFont() throws InterruptedException {
        tapRow(Robolectric.buildActivity(FontSettingsAt.class).setup().get().findViewById(R.id.rvFonts), 1, R.id.tv_right);
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(DownloadFontService.class, download).create().startCommand(0, 1);
        await(() -> FontManager.SIYUAN_HEITI.equals(FontManager.INSTANCE.getCurrentFont()));
        assertTrue(FontManager.INSTANCE.isExist(FontManager.SIYUAN_HEITI));
        await(() -> "思源黑体>".contentEquals(readAt.<TextView>findViewById(R.id.tvFontSet).getText()));
    }

    private int firstLineLength() {
        return view().pageLoader.getCurPage().getLines().get(2).getContent().length();
    }
}
