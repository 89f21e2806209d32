/*
 * Carries a book id, set once by the constructor.
 */
package com.zalratec.vmnovel.data.entity;

public class FindBookEvent {
    public int bookId;

    public FindBookEvent(int bookId) {
        this.bookId = bookId;
    }
}
