/*
 * One whole-book download request: a bookId and a url. isCancel and isFinish start false, and no
 * method changes them, so they are set through the public fields.
 */
package com.zalratec.vmnovel.data.entity.support;

/**
 * A whole-book download waiting in DownloadBookService.
 */
public class DownloadQueue {
    public int bookId;
    public String url;
    public boolean isCancel;
    public boolean isFinish;

    public DownloadQueue() {
    }

    public DownloadQueue(int bookId, String url) {
        this.bookId = bookId;
        this.url = url;
    }
}
