/*
 * Supplies the table name TABLE_BOOK_MARK and six column names as constant strings, read through
 * getters on the shared INSTANCE object. Nothing is mutable, so every call returns the same value.
 */
package com.zalratec.vmnovel.data.db;

import org.jetbrains.annotations.NotNull;

public final class BookMarkColumns {
    @NotNull
    public static final BookMarkColumns INSTANCE;
    @NotNull
    private static final String TABLE_NAME = "TABLE_BOOK_MARK";
    @NotNull
    private static final String COLUMN_BOOK_ID = "book_id";
    @NotNull
    private static final String COLUMN_CHAPTER = "chapter";
    @NotNull
    private static final String COLUMN_TITLE = "title";
    /**
     * start_pos and end_pos also appear, with the same strings, in BookReadScheduleColumns; the
     * two classes hold separate copies, so a change to one does not carry over to the other.
     */
    @NotNull
    private static final String COLUMN_START_POS = "start_pos";
    @NotNull
    private static final String COLUMN_END_POS = "end_pos";
    @NotNull
    private static final String COLUMN_DESC = "desc";

    @NotNull
    public final String getBookIdColumn() {
        return BookMarkColumns.COLUMN_BOOK_ID;
    }

    @NotNull
    public final String getChapterColumn() {
        return BookMarkColumns.COLUMN_CHAPTER;
    }

    @NotNull
    public final String getDescColumn() {
        return BookMarkColumns.COLUMN_DESC;
    }

    @NotNull
    public final String getEndPosColumn() {
        return BookMarkColumns.COLUMN_END_POS;
    }

    @NotNull
    public final String getTableName() {
        return BookMarkColumns.TABLE_NAME;
    }

    @NotNull
    public final String getStartPosColumn() {
        return BookMarkColumns.COLUMN_START_POS;
    }

    @NotNull
    public final String getTitleColumn() {
        return BookMarkColumns.COLUMN_TITLE;
    }

    private BookMarkColumns() {
        super();
    }

    static {
        INSTANCE = new BookMarkColumns();
    }
}
