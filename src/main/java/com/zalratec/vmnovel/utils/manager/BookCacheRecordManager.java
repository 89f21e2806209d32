package com.zalratec.vmnovel.utils.manager;

import com.zalratec.vmnovel.data.db.BookCacheRecordDb;
import com.zalratec.vmnovel.data.entity.support.BookCacheRecord;
import com.zalratec.vmnovel.utils.FileUtils;

import java.io.IOException;
import java.util.List;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 已缓存的书籍记录管理
 */
@Metadata(d1 = {"\u0000$\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0010 \n\u0002\b\u0005\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002¢\u0006\u0004\b\r\u0010\u000eJ\u0010\u0010\u0005\u001a\u00020\u00042\b\u0010\u0003\u001a\u0004\u0018\u00010\u0002J\u0019\u0010\b\u001a\u0004\u0018\u00010\u00022\b\u0010\u0007\u001a\u0004\u0018\u00010\u0006¢\u0006\u0004\b\b\u0010\tJ\f\u0010\u000b\u001a\b\u0012\u0004\u0012\u00020\u00020\nJ\u000e\u0010\f\u001a\u00020\u00042\u0006\u0010\u0007\u001a\u00020\u0006¨\u0006\u000f"}, d2 = {"Lcom/zalratec/vmnovel/utils/manager/BookCacheRecordManager;", "", "Lcom/zalratec/vmnovel/data/entity/support/BookCacheRecord;", "bookCacheRecord", "Lkotlin/x1;", "saveOrInsert", "", "bookId", "getByBookId", "(Ljava/lang/Integer;)Lcom/zalratec/vmnovel/data/entity/support/BookCacheRecord;", "", "getBookCacheInfos", "deleteCachedBook", "<init>", "()V", "app_wengqugeShareRelease"}, k = 1, mv = {1, 6, 0})
public final class BookCacheRecordManager {
    @NotNull
    public static final BookCacheRecordManager INSTANCE = new BookCacheRecordManager();

    private BookCacheRecordManager() {}

    public final void deleteCachedBook(int bookId) {
        try {
            BookCacheRecordDb.deleteByBookId$default(BookCacheRecordDb.INSTANCE, bookId, null, 2, null);
            FileUtils.deleteFileOrDirectory(FileUtils.getBookDir(bookId));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @NotNull
    public final List<BookCacheRecord> getBookCacheInfos() throws Exception {
        List<BookCacheRecord> records = BookCacheRecordDb.getAllRecords$default(BookCacheRecordDb.INSTANCE, null, 1, null);
        for (BookCacheRecord bookCacheRecord : records) {
            bookCacheRecord.setSize(FileUtils.formatFileSizeToString(FileUtils.getFolderSize(FileUtils.getBookDir(bookCacheRecord.getBookId()).getAbsolutePath())));
        }
        return records;
    }

    @Nullable
    public final BookCacheRecord getByBookId(@Nullable Integer bookId) {
        return BookCacheRecordDb.getByBookId$default(BookCacheRecordDb.INSTANCE, bookId, null, 2, null);
    }

    public final void saveOrInsert(@Nullable BookCacheRecord bookCacheRecord) {
        BookCacheRecordDb.saveOrInsert$default(BookCacheRecordDb.INSTANCE, bookCacheRecord, null, 2, null);
    }
}
