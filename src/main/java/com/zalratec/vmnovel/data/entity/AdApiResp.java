/*
 * A response whose result field holds a single AdBean.
 */
package com.zalratec.vmnovel.data.entity;

public class AdApiResp extends BaseBean {
    public AdBean result;
}
