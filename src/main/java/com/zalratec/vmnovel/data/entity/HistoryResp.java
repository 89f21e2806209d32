/*
 * A response that adds nothing to the fields it inherits from BaseBean.
 */
package com.zalratec.vmnovel.data.entity;

public class HistoryResp extends BaseBean {
}
