package com.zalratec.vmnovel.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * What the reader opens: the book, its catalog and where it was opened from.
 */
public class BookBean implements Serializable {
    public int bookId;
    public Books.Book book;
    public List<BookCatalogs.BookCatalog> chaptersList;
    public String sourceFrom;
}
