package com.zalratec.vmnovel.utils.player.dto;

import com.zalratec.vmnovel.data.entity.BookCatalogs;
import com.zalratec.vmnovel.data.entity.Books;

/**
 * The chapter that playback moved to, with its book and index.
 */
public class ChangeBook {
    public Books.Book book;
    public BookCatalogs.BookCatalog chapter;
    public int index;

    public ChangeBook(Books.Book book, BookCatalogs.BookCatalog chapter, int index) {
        this.book = book;
        this.chapter = chapter;
        this.index = index;
    }
}
