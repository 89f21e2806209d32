/*
 * Checks the on-device stores under Robolectric, with Utils initialised before each test:
 * BookReadScheduleManager's saved progress per book, CacheManager's chapter files and catalogs,
 * and what a book with no saved catalog reads back as.
 */
package com.zalratec.vmnovel.utils.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.blankj.utilcode.util.Utils;
import com.zalratec.vmnovel.data.entity.BookCatalogs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.schedule.BookReadScheduleBean;

@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void readingProgressIsSavedAndReadBack() {
        BookReadScheduleManager manager = BookReadScheduleManager.INSTANCE;
        manager.saveReadProgress(new BookReadScheduleBean(7, 2, 0, 300));
        // A second save for book 7 replaces the first. The comparison relies on
        // BookReadScheduleBean's equals covering all four values.
        manager.saveReadProgress(new BookReadScheduleBean(7, 3, 120, 480));
        assertEquals(new BookReadScheduleBean(7, 3, 120, 480), manager.getByBookId(7));
        // deleteCachedBook also drops the book's saved progress, so the lookup then gives null.
        manager.deleteCachedBook(7);
        assertNull(manager.getByBookId(7));
    }

    @Test
    public void chapterAndCatalogAreCachedOnDisk() {
        CacheManager cache = CacheManager.getInstance();
        // A chapter that was never saved has no file, and the lookup gives null rather than an
        // empty file.
        assertNull(cache.getChapterFile(5, 11));
        cache.saveChapterFile(5, 11, "第一章 正文");
        File chapter = cache.getChapterFile(5, 11);
        assertEquals("第一章 正文", com.zalratec.vmnovel.utils.FileUtils.loadStringFromFile(chapter.getAbsolutePath()));

        BookCatalogs.BookCatalog first = new BookCatalogs.BookCatalog();
        first._id = 11;
        first.chapter_name = "第一章";
        BookCatalogs.BookCatalog second = new BookCatalogs.BookCatalog();
        second._id = 12;
        second.is_free = 1;
        cache.saveCatalogs(5, Arrays.asList(first, second));
        List<BookCatalogs.BookCatalog> catalogs = cache.getCatalogs(5);
        assertEquals(2, catalogs.size());
        assertEquals("第一章", catalogs.get(0).chapter_name);
        // The second catalog's id and is_free survive the round trip; its unset name is not
        // checked.
        assertEquals(12, catalogs.get(1)._id);
        assertEquals(1, catalogs.get(1).is_free);
    }

    @Test
    public void missingCatalogReadsAsEmpty() {
        // An unknown book id reads back as an empty list rather than null.
        assertEquals(0, CacheManager.getInstance().getCatalogs(404).size());
    }
}
