/*
 * Holds one table name and eight of its column names as fixed strings, handed out through getters
 * on a single shared instance. Callers reach it only as BookCacheRecordColumns.INSTANCE, because
 * the constructor is private. Nothing changes after class loading, so the getters can be called in
 * any order and always return the same values.
 */
package com.zalratec.vmnovel.data.db;

import org.jetbrains.annotations.NotNull;

public final class BookCacheRecordColumns {
    @NotNull
    public static final BookCacheRecordColumns INSTANCE;
    @NotNull
    private static final String TABLE_NAME = "TABLE_BOOK_CACHE_RECORD";
    @NotNull
    private static final String BOOK_ID = "book_id";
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
    @NotNull
    private static final String BOOK_IS_ACTION = "book_is_action";
    @NotNull
    private static final String LAST_INDEX = "last_index";

    @NotNull
    public final String getAuthorNameColumn() {
        return BookCacheRecordColumns.AUTHOR_NAME;
    }

    @NotNull
    public final String getBookIdColumn() {
        return BookCacheRecordColumns.BOOK_ID;
    }

    @NotNull
    public final String getBookNameColumn() {
        return BookCacheRecordColumns.BOOK_NAME;
    }

    @NotNull
    public final String getCategoryNameColumn() {
        return BookCacheRecordColumns.CATEGORY_NAME;
    }

    @NotNull
    public final String getBookCoverColumn() {
        return BookCacheRecordColumns.BOOK_COVER;
    }

    @NotNull
    public final String getContentColumn() {
        return BookCacheRecordColumns.CONTENT;
    }

    @NotNull
    public final String getLastIndexColumn() {
        return BookCacheRecordColumns.LAST_INDEX;
    }

    @NotNull
    public final String getTableName() {
        return BookCacheRecordColumns.TABLE_NAME;
    }

    @NotNull
    public final String getBookIsActionColumn() {
        return BookCacheRecordColumns.BOOK_IS_ACTION;
    }

    private BookCacheRecordColumns() {
        super();
    }

    static {
        INSTANCE = new BookCacheRecordColumns();
    }
}
