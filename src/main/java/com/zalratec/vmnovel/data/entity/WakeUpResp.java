package com.zalratec.vmnovel.data.entity;

/** The book (and chapter) a share passcode stands for. */
public class WakeUpResp extends BaseBean {
    public Result result;

    public static class Result {
        public Books.Book book;
        public String chapter_id;
    }
}
