/*
 * A response whose result field holds a single BlockBean.
 */
package com.zalratec.vmnovel.data.entity;

public class BookTypeResp extends BaseBean {
    public BlockBean result;
}
