/*
 * Builds a two-chapter book whose chapters both hold the same 40-paragraph text in the chapter
 * cache, opens a PageLoader on chapter 1, and checks three things: how that text is cut into lines
 * and pages, how turning forward crosses into chapter 2, and what the last turn reports. The
 * @Before step has to finish before any test runs. It spins the main looper until init's callback
 * fires, and every test reads the pages that step produced. await and turnForward share one
 * polling loop. It idles the main looper up to 300 times with 20 ms sleeps, about six seconds, and
 * fails with "timed out" if the condition never holds.
 */
package com.zalratec.vmnovel.ui.activity.read.view.pageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.os.Looper;

import com.zalratec.vmnovel.data.entity.BookBean;
import com.zalratec.vmnovel.data.entity.BookCatalogs;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.utils.ScreenUtils;
import com.zalratec.vmnovel.utils.StringUtils;
import com.zalratec.vmnovel.utils.manager.CacheManager;
import com.zalratec.vmnovel.utils.manager.SettingManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

/** The pagination rules of a chapter the device has cached (reader.md §10). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageLoaderTest {
    /**
     * One id serves as the cache key for the saved chapter files and as both ids on the BookBean,
     * so the loader finds its chapters in what openCachedChapters saved.
     */
    private static final int BOOK = -7;
    private PageLoader loader;
    private String text;

    private static BookCatalogs.BookCatalog catalog(int id) {
        BookCatalogs.BookCatalog c = new BookCatalogs.BookCatalog();
        c._id = id;
        c.chapter_name = "第" + id + "章";
        c.chapter_level = 2;
        return c;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Starts one forward turn and waits for its callback. The result starts at -1, so any callback
     * value of 0 or more ends the wait; a one-element array holds it because the lambda cannot
     * assign a local. The tests treat 0 as a turn inside the book and expect 3 once the last page
     * of the last chapter is passed.
     */
    private int turnForward() throws InterruptedException {
        int[] result = {-1};
        loader.updateReadPosition(true, r -> {
            result[0] = r;
            return Unit.INSTANCE;
        });
        await(() -> result[0] >= 0);
        return result[0];
    }

    @Before
    public void openCachedChapters() throws InterruptedException {
        StringBuilder sb = new StringBuilder();
        // Forty numbered paragraphs, each ending in a newline. That is long enough for the chapter
        // to run past two pages, which pagesCountUtf8BytesAndFollowOneAnother asserts.
        for (int i = 1; i <= 40; i++) {
            sb.append("第").append(i).append("段：山路弯弯，溪水潺潺，林舟背着柴从山上下来，望见远处的青云山顶覆着白雪。\n");
        }
        text = sb.toString();
        // Chapter ids 1 and 2 both get the same text, matching the two catalog entries built
        // below, so the loader can open either from the cache.
        CacheManager.getInstance().saveChapterFile(BOOK, 1, text);
        CacheManager.getInstance().saveChapterFile(BOOK, 2, text);
        BookBean bean = new BookBean();
        bean.bookId = BOOK;
        bean.book = new Books.Book();
        bean.book.book_id = BOOK;
        bean.book.book_name = "本地书";
        bean.chaptersList = Arrays.asList(catalog(1), catalog(2));
        bean.sourceFrom = "";
        loader = new PageLoader(bean, null);
        boolean[] done = {false};
        // Opens chapter 1 at position 0; the callback only marks completion and its argument is
        // not checked.
        loader.init(1, 0, ok -> {
            done[0] = true;
            return Unit.INSTANCE;
        }, false, false);
        await(() -> done[0]);
    }

    @Test
    public void linesKeepTheTextInOrderAndBreakWhereTheWidthIsReached() {
        // The loader lays out the formatted text, not the raw one, so every comparison below is
        // made against formatContent's output.
        String formatted = StringUtils.formatContent(text);
        List<PageLoader.Line> lines = new ArrayList<>();
        for (PageLoader.Page page : loader.getCurPageList().getPages()) lines.addAll(page.getLines());
        // The first page opens with two empty lines that keep room for the title.
        assertEquals(-1, lines.get(0).getCharBeginPos());
        assertEquals(-1, lines.get(1).getCharBeginPos());
        // The paint uses the reader's font size and the width is the screen minus 20 dp on each
        // side; the width assertions hold only if the loader measures under these same conditions.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(SettingManager.getInstance().getReadFontSize());
        int width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxInt(20f) * 2;
        StringBuilder all = new StringBuilder();
        // The two spacer lines are skipped. Each later line must begin exactly where the previous
        // content ended, so appending every line rebuilds the formatted text with nothing dropped
        // or repeated.
        for (PageLoader.Line line : lines.subList(2, lines.size())) {
            assertEquals(all.length(), line.getCharBeginPos());
            all.append(line.getContent());
            String content = line.getContent();
            // A line ends at a newline, at the end, or with the character that reaches the width.
            if (!content.endsWith("\n") && line.getCharEndPos() != formatted.length() - 1) {
                assertTrue(paint.measureText(content) >= width);
                assertTrue(paint.measureText(content.substring(0, content.length() - 1)) < width);
            }
        }
        assertEquals(formatted, all.toString());
    }

    @Test
    public void pagesCountUtf8BytesAndFollowOneAnother() {
        List<PageLoader.Page> pages = loader.getCurPageList().getPages();
        assertTrue(pages.size() > 2);
        // Starting at 1 compares each page with its predecessor: page i begins one past page i-1's
        // end, carries index i, and reports the list size as its total.
        for (int i = 1; i < pages.size(); i++) {
            assertEquals(pages.get(i - 1).getEndPos() + 1, pages.get(i).getBeginPos());
            assertEquals(i, pages.get(i).getIndex());
            assertEquals(pages.size(), pages.get(i).getTotalPages());
        }
        // The spacer lines count toward the lines of the first page.
        assertEquals(pages.get(1).getLines().size(), pages.get(0).getLines().size());
        // Page positions are UTF-8 byte offsets, not char offsets. Each Chinese character here
        // takes three bytes, so the last page's end equals the byte length of the formatted text,
        // not its char count.
        assertEquals(StringUtils.formatContent(text).getBytes(StandardCharsets.UTF_8).length, pages.get(pages.size() - 1).getEndPos());
    }

    @Test
    public void turningPastAChapterEndOpensTheNextAndTheBookEndSaysThree() throws InterruptedException {
        int count = loader.getCurPageList().getPageCount();
        // From page 0, count-1 turns reach the last page of chapter 1 and the count-th turn lands
        // on page 0 of chapter 2; every one of them must report 0.
        for (int i = 0; i < count; i++) assertEquals(0, turnForward());
        assertEquals(2, loader.getChapterIndex());
        assertEquals(0, loader.getCurPage().getIndex());
        int result;
        // Turns through chapter 2 until a non-zero result. The catalog has no third chapter, so
        // that result is the end-of-book value, which must be 3.
        do {
            result = turnForward();
        } while (result == 0);
        assertEquals(3, result);
    }
}
