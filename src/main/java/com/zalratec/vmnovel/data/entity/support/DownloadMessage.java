/*
 * Reports progress for one book's download: a bookId, a message text and an isComplete flag, all
 * given to the constructor and kept in public fields.
 */
package com.zalratec.vmnovel.data.entity.support;

public class DownloadMessage {
    public int bookId;
    public String message;
    public boolean isComplete;

    public DownloadMessage(int bookId, String message, boolean isComplete) {
        this.bookId = bookId;
        this.message = message;
        this.isComplete = isComplete;
    }
}
