/*
 * Tracks cached books: each book's record lives in BookCacheRecordDb while its files live under
 * FileUtils.getBookDir(bookId). deleteCachedBook removes both, and getBookCacheInfos fills each
 * record's size from that folder on disk.
 */
package com.zalratec.vmnovel.utils.manager;

import com.zalratec.vmnovel.data.db.BookCacheRecordDb;
import com.zalratec.vmnovel.data.entity.support.BookCacheRecord;
import com.zalratec.vmnovel.utils.FileUtils;

import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 已缓存的书籍记录管理
 */
public final class BookCacheRecordManager {
    @NotNull
    public static final BookCacheRecordManager INSTANCE = new BookCacheRecordManager();

    private BookCacheRecordManager() {}

    public final void deleteCachedBook(int bookId) {
        // The database row is deleted before the folder. An IOException is only printed, so
        // callers get no signal that either step failed.
        try {
            BookCacheRecordDb.INSTANCE.deleteByBookId(bookId);
            FileUtils.deleteFileOrDirectory(FileUtils.getBookDir(bookId));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @NotNull
    public final List<BookCacheRecord> getBookCacheInfos() throws Exception {
        List<BookCacheRecord> records = BookCacheRecordDb.INSTANCE.getAllRecords();
        for (BookCacheRecord bookCacheRecord : records) {
            // Size is recomputed by walking the book folder on every call and set as a formatted
            // string, replacing whatever size the database returned.
            bookCacheRecord.setSize(FileUtils.formatFileSizeToString(FileUtils.getFolderSize(FileUtils.getBookDir(bookCacheRecord.getBookId()).getAbsolutePath())));
        }
        return records;
    }

    @Nullable
    public final BookCacheRecord getByBookId(@Nullable Integer bookId) {
        return BookCacheRecordDb.INSTANCE.getByBookId(bookId);
    }

    public final void saveOrInsert(@Nullable BookCacheRecord bookCacheRecord) {
        BookCacheRecordDb.INSTANCE.saveOrInsert(bookCacheRecord);
    }
}
