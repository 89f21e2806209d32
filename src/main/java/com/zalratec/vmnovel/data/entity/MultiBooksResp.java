/*
 * A response whose result holds a Books.Book list, returned by getResult.
 */
package com.zalratec.vmnovel.data.entity;

import java.util.List;

public class MultiBooksResp extends BaseBean {
    public List<Books.Book> result;

    public List<Books.Book> getResult() {
        return result;
    }
}
