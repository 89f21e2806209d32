/*
 * Provides the name TABLE_HISTORY and twelve column names as constant strings, read through
 * getters on the shared INSTANCE. Nothing is mutable and the constructor is private, so all
 * callers see one fixed set of identifiers.
 */
package com.zalratec.vmnovel.data.db;

import org.jetbrains.annotations.NotNull;

public final class HistoryColumns {
    /**
     * Assigned once by the static block; the getters are instance methods, so callers reach them
     * only through this field.
     */
    @NotNull
    public static final HistoryColumns INSTANCE;
    @NotNull
    private static final String TABLE_NAME = "TABLE_HISTORY";
    @NotNull
    private static final String BOOK_ID = "book_id";
    /**
     * source_id has no counterpart in the other column classes here, unlike book_id, which all of
     * them define with the same string.
     */
    @NotNull
    private static final String SOURCE_ID = "source_id";
    @NotNull
    private static final String BOOK_NAME = "book_name";
    @NotNull
    private static final String AUTHOR_NAME = "author_name";
    @NotNull
    private static final String BOOK_COVER = "book_cover";
    @NotNull
    private static final String CONTENT = "content";
    @NotNull
    private static final String CATEGORY_NAME = "category_name";
    /**
     * cate_id and category_name are two separate columns with separate getters; nothing in this
     * class derives one from the other.
     */
    @NotNull
    private static final String CATE_ID = "cate_id";
    @NotNull
    private static final String PAY_TYPE = "pay_type";
    @NotNull
    private static final String TODAY_READTIME = "today_readtime";
    /**
     * state matches the string in BookshelfColumns; state_local is a second, separate column with
     * its own getter.
     */
    @NotNull
    private static final String STATE = "state";
    @NotNull
    private static final String STATE_LOCAL = "state_local";

    @NotNull
    public final String getAuthorNameColumn() {
        return HistoryColumns.AUTHOR_NAME;
    }

    @NotNull
    public final String getBookIdColumn() {
        return HistoryColumns.BOOK_ID;
    }

    @NotNull
    public final String getBookNameColumn() {
        return HistoryColumns.BOOK_NAME;
    }

    @NotNull
    public final String getCateIdColumn() {
        return HistoryColumns.CATE_ID;
    }

    @NotNull
    public final String getCategoryNameColumn() {
        return HistoryColumns.CATEGORY_NAME;
    }

    @NotNull
    public final String getBookCoverColumn() {
        return HistoryColumns.BOOK_COVER;
    }

    @NotNull
    public final String getContentColumn() {
        return HistoryColumns.CONTENT;
    }

    @NotNull
    public final String getTableName() {
        return HistoryColumns.TABLE_NAME;
    }

    @NotNull
    public final String getPayTypeColumn() {
        return HistoryColumns.PAY_TYPE;
    }

    @NotNull
    public final String getTodayReadtimeColumn() {
        return HistoryColumns.TODAY_READTIME;
    }

    @NotNull
    public final String getSourceIdColumn() {
        return HistoryColumns.SOURCE_ID;
    }

    @NotNull
    public final String getStateColumn() {
        return HistoryColumns.STATE;
    }

    @NotNull
    public final String getStateLocalColumn() {
        return HistoryColumns.STATE_LOCAL;
    }

    private HistoryColumns() {
        super();
    }

    static {
        INSTANCE = new HistoryColumns();
    }
}
