/*
 * One template entry with its ids and names and its list of BlockBean blocks.
 */
package com.zalratec.vmnovel.data.entity;

import java.util.List;

public class BookCityResult {
    public int tpl_id;
    public String tpl_name;
    public List<BlockBean> block_list;
    public int right_id;
    public String right_name;
}
