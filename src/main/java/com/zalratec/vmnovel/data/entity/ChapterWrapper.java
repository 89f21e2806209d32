package com.zalratec.vmnovel.data.entity;

/**
 * A chapter's text as the chapter endpoint sends it (decoded).
 */
public class ChapterWrapper {
    public Rows rows;

    public static class Rows {
        public String content;
        /** 0 free, 1 paid */
        public int is_free;
        /** present when a paid chapter is not unlocked: the content is then only its opening */
        public WalletInfo info;
    }

    public static class WalletInfo {
    }
}
