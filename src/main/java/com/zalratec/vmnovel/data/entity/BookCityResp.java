/*
 * A response whose result field holds a list of BookCityResult entries.
 */
package com.zalratec.vmnovel.data.entity;

import java.util.List;

public class BookCityResp extends BaseBean {
    public List<BookCityResult> result;
}
