/*
 * A response whose result holds a list of Book. Book is the serializable record that list
 * responses carry and that the shelf table stores and reads back. Two Book objects count as equal
 * when their book_id matches, whatever their other fields.
 */
package com.zalratec.vmnovel.data.entity;

import java.io.Serializable;
import java.util.List;

public class Books extends BaseBean {
    public List<Book> result;

    public static class Book implements Serializable {
        public int book_id;
        public String book_name;
        public String author_name;
        public String book_cover;
        public String book_brief;
        public String category_name;
        public int category_id;
        public int category_category;
        /** 1 finished */
        public int book_is_action;
        public int chapter_count;
        public String chapter_new_name;
        /** epoch seconds */
        public long update_time;
        public List<String> book_tags;
        public String book_level;
        public int book_read_num;
        public int book_word_num;
        public int word_coin;
        public int is_recommend;
        public int has_new;
        public int is_player;
        public int pay_type;
        public int book_position;
        public String index;
        public List<BookCatalogs.BookCatalog> chapters;

        @Override
        public boolean equals(Object o) {
            // Only book_id is compared, so a shelf copy and a fresher server copy of the same book
            // are equal, and contains or remove on a list treats them as one book.
            return o instanceof Book && ((Book) o).book_id == book_id;
        }

        @Override
        public int hashCode() {
            // Uses book_id itself as the hash, which keeps it consistent with equals; for example,
            // id 42 hashes to 42.
            return book_id;
        }
    }
}
