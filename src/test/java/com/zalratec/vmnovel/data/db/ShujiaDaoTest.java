package com.zalratec.vmnovel.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.Utils;
import com.zalratec.vmnovel.data.entity.Books;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/**
 * The shelf rules ShujiaManager rests on (ShujiaManager itself waits for UserManager).
 */
@RunWith(RobolectricTestRunner.class)
public class ShujiaDaoTest {

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    private static Books.Book book(int id, int hasNew) {
        Books.Book book = new Books.Book();
        book.book_id = id;
        book.book_name = "书" + id;
        book.has_new = hasNew;
        return book;
    }

    @Test
    public void softDeletedBookLeavesTheShelfButIsKeptForSync() {
        ShujiaDao dao = ShujiaDao.INSTANCE;
        dao.insertBooks(Arrays.asList(book(1, 0), book(-1, 0)), 0);
        assertEquals(2, dao.getUnuploadBooks().size());
        assertEquals(-1, dao.getMinLocalBookId());

        dao.softDeleteById(1);
        assertFalse(dao.isCollected(1, false));
        assertTrue(dao.isCollected(1, true));
        assertEquals(1, dao.getDeletedBooks().get(0).book_id);

        dao.deleteById(-1);
        assertFalse(dao.hasBooks());
    }

    @Test
    public void newChapterFlagIsSetAndClearedByReading() {
        ShujiaDao dao = ShujiaDao.INSTANCE;
        dao.insertBooks(Collections.singletonList(book(2, 0)), 1);
        dao.updateWithNewFlag(Collections.singletonList(book(2, 1)));
        assertEquals(2, dao.getBooksWithNewFlag().get(0).book_id);
        dao.updateBookRead(2);
        assertEquals(0, dao.getBooksWithNewFlag().size());
    }
}
