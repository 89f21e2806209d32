package com.zalratec.vmnovel.data.entity;

import java.util.List;

/** The chapters the user bought, book by book (/api/coin/init). */
public class CostChaptersBean extends BaseBean {
    public List<BookChapters> result;

    public static class BookChapters {
        public int book_id;
        public List<String> chapter_ids;
    }
}
