/*
 * A serializable block of books with its id, name, intro, cover and book list, plus sub-block
 * names and ids kept as single strings; checked is a boolean flag that starts false.
 */
package com.zalratec.vmnovel.data.entity;

import java.io.Serializable;
import java.util.List;

public class BlockBean implements Serializable {
    public int block_id;
    public String block_name;
    public String block_intro;
    public String block_cover;
    public List<Books.Book> book_list;
    public String sub_block_names;
    public String sub_block_ids;
    public boolean checked;

    public String getBlock_name() {
        return block_name;
    }

    public String getBlock_intro() {
        return block_intro;
    }
}
