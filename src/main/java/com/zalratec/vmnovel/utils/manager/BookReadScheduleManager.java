/*
 * Deletes, looks up and saves a book's reading progress by book id by passing each call to
 * ProgressDao, through one shared instance.
 */
package com.zalratec.vmnovel.utils.manager;

import com.zalratec.vmnovel.data.db.ProgressDao;

import app.schedule.BookReadScheduleBean;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BookReadScheduleManager {
    @NotNull
    public static final BookReadScheduleManager INSTANCE = new BookReadScheduleManager();

    private BookReadScheduleManager() {}

    public final void deleteCachedBook(int bookId) {
        try {
            // This branch never runs. It only lets the catch of the checked IOException compile,
            // because Java rejects catching a checked exception that the try body cannot throw.
            if (false) {
                throw (IOException) null;
            }
            ProgressDao.INSTANCE.deleteById(bookId);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    public final BookReadScheduleBean getByBookId(@Nullable Integer bookId) {
        return ProgressDao.INSTANCE.findById(bookId);
    }

    public final void saveReadProgress(@Nullable BookReadScheduleBean bookReadScheduleBean) {
        ProgressDao.INSTANCE.save(bookReadScheduleBean);
    }
}
