/*
 * A bookmark: book, chapter, page number, buffer begin and end positions, name and time string.
 */
package com.zalratec.vmnovel.data.entity;

public class BookmarksBean {
    public int m_mbBufBeginPos;
    public int m_mbBufEndPos;
    public String name = "";
    public int bookId;
    public int currentChapter;
    public int pagenum;
    public String timestr;
}
