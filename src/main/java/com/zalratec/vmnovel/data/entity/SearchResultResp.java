/*
 * A response whose result field holds a list of Books.Book entries.
 */
package com.zalratec.vmnovel.data.entity;

import java.util.List;

public class SearchResultResp extends BaseBean {
    public List<Books.Book> result;
}
