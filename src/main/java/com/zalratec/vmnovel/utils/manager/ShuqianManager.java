/*
 * A single shared instance that writes bookmarks into the bookmark table of the app database.
 * Column names come from BookMarkColumns, and each bookmark field is copied into one row together
 * with the book id.
 */
package com.zalratec.vmnovel.utils.manager;

import android.content.ContentValues;

import com.zalratec.vmnovel.data.db.BookMarkColumns;
import com.zalratec.vmnovel.data.db.DbHelper;
import com.zalratec.vmnovel.data.entity.BookmarksBean;

/**
 * 书签管理
 */
public class ShuqianManager {
    private static ShuqianManager manager;

    /**
     * Created lazily; synchronized so concurrent first calls share one instance.
     */
    public static synchronized ShuqianManager getInstance() {
        if (manager == null) {
            manager = new ShuqianManager();
        }
        return manager;
    }

    /**
     * Adds a bookmark to the book. A null bookmark or book is not stored.
     */
    public void seBookmarksBean(BookmarksBean bean, Integer bookId) {
        // Both a bookmark and a book id are needed, since the book id keys the row.
        if (bean == null || bookId == null) return;
        BookMarkColumns columns = BookMarkColumns.INSTANCE;
        ContentValues values = new ContentValues();
        values.put(columns.getBookIdColumn(), bookId);
        // The chapter, title, start and end positions and time text are copied from the bean's
        // fields as they are.
        values.put(columns.getChapterColumn(), bean.currentChapter);
        values.put(columns.getTitleColumn(), bean.name);
        values.put(columns.getStartPosColumn(), bean.m_mbBufBeginPos);
        values.put(columns.getEndPosColumn(), bean.m_mbBufEndPos);
        values.put(columns.getDescColumn(), bean.timestr);
        // Each call inserts a new row, so saving the same bookmark twice gives two rows.
        DbHelper.Companion.getHelper().getWritableDatabase().insert(columns.getTableName(), null, values);
    }
}
