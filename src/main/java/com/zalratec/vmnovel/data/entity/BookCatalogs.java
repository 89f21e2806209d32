package com.zalratec.vmnovel.data.entity;

import java.io.Serializable;
import java.util.List;

public class BookCatalogs extends BaseBean {
    public List<BookCatalog> result;

    public static class BookCatalog implements Serializable {
        public int _id;
        /** 0 free, 1 paid */
        public int is_free;
        public String chapter_name;
        /** 2: the text is fetched from the server */
        public int chapter_level;
        public int words_count;
    }
}
