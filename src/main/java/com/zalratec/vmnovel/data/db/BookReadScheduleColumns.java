/*
 * Gives out the table name and four column names of TABLE_BOOK_READ_SCHEDULE as fixed strings
 * through getters on one shared instance, which the static block builds because the constructor is
 * private.
 */
package com.zalratec.vmnovel.data.db;

import org.jetbrains.annotations.NotNull;

public final class BookReadScheduleColumns {
    @NotNull
    public static final BookReadScheduleColumns INSTANCE;
    @NotNull
    private static final String TABLE_NAME = "TABLE_BOOK_READ_SCHEDULE";
    @NotNull
    private static final String COLUMN_BOOK_ID = "book_id";
    /**
     * chapter_index is where this set differs from BookMarkColumns, which names its chapter column
     * plain chapter and adds title and desc columns.
     */
    @NotNull
    private static final String COLUMN_CHAPTER_INDEX = "chapter_index";
    @NotNull
    private static final String COLUMN_START_POS = "start_pos";
    @NotNull
    private static final String COLUMN_END_POS = "end_pos";

    @NotNull
    public final String getBookIdColumn() {
        return BookReadScheduleColumns.COLUMN_BOOK_ID;
    }

    @NotNull
    public final String getChapterIndexColumn() {
        return BookReadScheduleColumns.COLUMN_CHAPTER_INDEX;
    }

    @NotNull
    public final String getEndPosColumn() {
        return BookReadScheduleColumns.COLUMN_END_POS;
    }

    @NotNull
    public final String getTableName() {
        return BookReadScheduleColumns.TABLE_NAME;
    }

    @NotNull
    public final String getStartPosColumn() {
        return BookReadScheduleColumns.COLUMN_START_POS;
    }

    private BookReadScheduleColumns() {
        super();
    }

    static {
        INSTANCE = new BookReadScheduleColumns();
    }
}
