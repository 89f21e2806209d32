/*
 * Holds the name TABLE_SHUJIA and thirteen of its column names as constant strings, exposed by
 * getters on the single INSTANCE object. The class has no mutable state and a private constructor,
 * so every caller shares the same values, fixed when the class loads.
 */
package com.zalratec.vmnovel.data.db;

import org.jetbrains.annotations.NotNull;

public final class BookshelfColumns {
    @NotNull
    public static final BookshelfColumns INSTANCE;
    @NotNull
    private static final String TABLE_NAME = "TABLE_SHUJIA";
    /**
     * The seven strings from book_id to book_is_action, plus last_index, are identical to those in
     * BookCacheRecordColumns; each class keeps its own copy, so editing one leaves the other
     * unchanged.
     */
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
    /**
     * last_name, last_uptime, recent_reading_time and has_new occur in no other column class here;
     * state is shared with HistoryColumns under the same string.
     */
    @NotNull
    private static final String LAST_NAME = "last_name";
    @NotNull
    private static final String LAST_INDEX = "last_index";
    @NotNull
    private static final String LAST_UPTIME = "last_uptime";
    @NotNull
    private static final String RECENT_READING_TIME = "recent_reading_time";
    @NotNull
    private static final String HAS_NEW = "has_new";
    @NotNull
    private static final String STATE = "state";

    @NotNull
    public final String getAuthorNameColumn() {
        return BookshelfColumns.AUTHOR_NAME;
    }

    @NotNull
    public final String getBookIdColumn() {
        return BookshelfColumns.BOOK_ID;
    }

    @NotNull
    public final String getBookIsActionColumn() {
        return BookshelfColumns.BOOK_IS_ACTION;
    }

    @NotNull
    public final String getBookNameColumn() {
        return BookshelfColumns.BOOK_NAME;
    }

    @NotNull
    public final String getCategoryNameColumn() {
        return BookshelfColumns.CATEGORY_NAME;
    }

    @NotNull
    public final String getBookCoverColumn() {
        return BookshelfColumns.BOOK_COVER;
    }

    @NotNull
    public final String getHasNewColumn() {
        return BookshelfColumns.HAS_NEW;
    }

    @NotNull
    public final String getContentColumn() {
        return BookshelfColumns.CONTENT;
    }

    @NotNull
    public final String getLastIndexColumn() {
        return BookshelfColumns.LAST_INDEX;
    }

    @NotNull
    public final String getLastNameColumn() {
        return BookshelfColumns.LAST_NAME;
    }

    @NotNull
    public final String getLastUptimeColumn() {
        return BookshelfColumns.LAST_UPTIME;
    }

    @NotNull
    public final String getTableName() {
        return BookshelfColumns.TABLE_NAME;
    }

    @NotNull
    public final String getRecentReadingTimeColumn() {
        return BookshelfColumns.RECENT_READING_TIME;
    }

    @NotNull
    public final String getStateColumn() {
        return BookshelfColumns.STATE;
    }

    /**
     * Private, so the INSTANCE built in the static block is the only object; super() adds nothing
     * beyond Object's constructor.
     */
    private BookshelfColumns() {
        super();
    }

    static {
        INSTANCE = new BookshelfColumns();
    }
}
