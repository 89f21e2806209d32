/*
 * A response whose result holds a single Books.Book, returned by getResult.
 */
package com.zalratec.vmnovel.data.entity;

public class BookResp extends BaseBean {
    public Books.Book result;

    public Books.Book getResult() {
        return result;
    }
}
