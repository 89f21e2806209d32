/*
 * Exercises the bookshelf through ShujiaManager and ShujiaDao under Robolectric. The first test
 * adds a remote book and a local one, then removes them with a user token set through PrefsManager
 * and then cleared, and checks which removals leave a row among the deleted books. The second test
 * inserts a book, raises its new-chapter flag and clears the flag by reading the book.
 */
package com.zalratec.vmnovel.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.Utils;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.utils.manager.PrefsManager;
import com.zalratec.vmnovel.utils.manager.ShujiaManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/**
 * The shelf store: ShujiaManager's add and remove (a soft delete while logged in), and the
 * new-chapter flag.
 */
@RunWith(RobolectricTestRunner.class)
public class ShujiaDaoTest {

    @Before
    public void setUp() {
        // Robolectric makes a new Application for each test, so utilcode's Utils is bound to the
        // current one before the shelf is touched.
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
    public void removedBookIsSoftDeletedWhileLoggedIn() {
        ShujiaManager shelf = ShujiaManager.INSTANCE;
        shelf.add(book(1, 0));
        // The later remove(-1) and the final isEmpty check show that this local book gets id -1.
        // That makes the two unuploaded books ids 1 and -1.
        shelf.add(book(shelf.getNextLocalBookId(), 0));
        assertEquals(2, shelf.getUnuploadBooks().size());
        assertTrue(shelf.isCollected(1));

        PrefsManager.setUserToken("token");
        shelf.remove(1);
        assertFalse(shelf.isCollected(1));
        assertEquals(1, shelf.getDeletedBooks().get(0).book_id);

        // a local book (negative id) and a logged-out removal leave no row
        shelf.remove(-1);
        PrefsManager.setUserToken("");
        shelf.remove(1);
        // The second removal of book 1 happens while logged out. The test expects it to leave no
        // deleted row, so both the deleted list and the shelf end empty.
        assertTrue(shelf.getDeletedBooks().isEmpty());
        assertTrue(shelf.isEmpty());
    }

    @Test
    public void newChapterFlagIsSetAndClearedByReading() {
        ShujiaDao dao = ShujiaDao.INSTANCE;
        dao.insertBooks(Collections.singletonList(book(2, 0)), 1);
        // The same id arrives with has_new 1, which raises the flag. After this call, book 2 is
        // the only flagged book.
        dao.updateWithNewFlag(Collections.singletonList(book(2, 1)));
        assertEquals(2, dao.getBooksWithNewFlag().get(0).book_id);
        // Reading the book clears its flag, which leaves no flagged books.
        dao.updateBookRead(2);
        assertEquals(0, dao.getBooksWithNewFlag().size());
    }
}
