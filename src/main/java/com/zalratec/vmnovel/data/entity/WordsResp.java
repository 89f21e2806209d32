/*
 * Book suggestions for getAutocompletes and hotInfo; each WordBean pairs a book id with its name.
 */
package com.zalratec.vmnovel.data.entity;

import java.util.List;

public class WordsResp extends BaseBean {
    public List<WordBean> result;

    public static class WordBean {
        public int book_id;
        public String book_name;
    }
}
