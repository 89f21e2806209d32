/*
 * A history entry whose ids, names, author, cover, category, intro, state, pay type and read time
 * are nullable wrappers, plus a primitive state_local that starts at 0.
 */
package com.zalratec.vmnovel.data.entity;

public class History {
    public Integer book_id;
    public Integer source_id;
    public String book_name;
    public String author;
    public String cover;
    public String cate_name;
    public Integer cate_id;
    public String intro;
    public Integer state;
    public Integer pay_type;
    /** epoch seconds */
    public Long read_time;
    /** 0 pending upload, 2 deleted */
    public int state_local;
}
