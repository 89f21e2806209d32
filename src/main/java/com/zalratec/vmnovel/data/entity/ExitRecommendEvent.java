/*
 * Carries a book id, set once by the constructor.
 */
package com.zalratec.vmnovel.data.entity;

public class ExitRecommendEvent {
    public int bookId;

    public ExitRecommendEvent(int bookId) {
        this.bookId = bookId;
    }
}
