package com.zalratec.vmnovel.utils.manager;

import com.zalratec.vmnovel.data.db.ProgressDao;

import app.schedule.BookReadScheduleBean;

import java.io.IOException;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(d1 = {"\u0000\u001c\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\b\n\u0002\b\u0007\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002¢\u0006\u0004\b\u000b\u0010\fJ\u0010\u0010\u0005\u001a\u00020\u00042\b\u0010\u0003\u001a\u0004\u0018\u00010\u0002J\u0019\u0010\b\u001a\u0004\u0018\u00010\u00022\b\u0010\u0007\u001a\u0004\u0018\u00010\u0006¢\u0006\u0004\b\b\u0010\tJ\u000e\u0010\n\u001a\u00020\u00042\u0006\u0010\u0007\u001a\u00020\u0006¨\u0006\r"}, d2 = {"Lcom/zalratec/vmnovel/utils/manager/BookReadScheduleManager;", "", "Lf0/a;", "bookReadScheduleBean", "Lkotlin/x1;", "saveReadProgress", "", "bookId", "getByBookId", "(Ljava/lang/Integer;)Lf0/a;", "deleteCachedBook", "<init>", "()V", "app_wengqugeShareRelease"}, k = 1, mv = {1, 6, 0})
public final class BookReadScheduleManager {
    @NotNull
    public static final BookReadScheduleManager INSTANCE = new BookReadScheduleManager();

    private BookReadScheduleManager() {}

    public final void deleteCachedBook(int bookId) {
        try {
            if (false) {
                throw (IOException) null;
            }
            ProgressDao.deleteByBookId$default(ProgressDao.INSTANCE, bookId, null, 2, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    public final BookReadScheduleBean getByBookId(@Nullable Integer bookId) {
        return ProgressDao.getByBookId$default(ProgressDao.INSTANCE, bookId, null, 2, null);
    }

    public final void saveReadProgress(@Nullable BookReadScheduleBean bookReadScheduleBean) {
        ProgressDao.saveProgress$default(ProgressDao.INSTANCE, bookReadScheduleBean, null, 2, null);
    }
}
