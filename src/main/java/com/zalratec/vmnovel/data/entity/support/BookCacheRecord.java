/*
 * Describes one book kept for offline reading, with every field given at once to the constructor.
 * Only size has a setter, so the size can be recomputed and stored again while the rest stays as
 * built. All fields are also public. size is a String, so any arithmetic on it needs parsing
 * first.
 */
package com.zalratec.vmnovel.data.entity.support;

/**
 * A book downloaded for offline reading (TABLE_BOOK_CACHE_RECORD), with its size on disk.
 */
public class BookCacheRecord {
    public int bookId;
    public int lastIndex;
    public String bookName;
    public String authorName;
    public String cover;
    public String content;
    public String categoryName;
    public boolean isAction;
    public String size;

    public BookCacheRecord(int bookId, int lastIndex, String bookName, String authorName, String cover,
                           String content, String categoryName, boolean isAction, String size) {
        this.bookId = bookId;
        this.lastIndex = lastIndex;
        this.bookName = bookName;
        this.authorName = authorName;
        this.cover = cover;
        this.content = content;
        this.categoryName = categoryName;
        this.isAction = isAction;
        this.size = size;
    }

    public int getBookId() {
        return bookId;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
