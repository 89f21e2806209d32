/*
 * The init call's response: the BaseBean envelope with its payload in result.
 */
package com.zalratec.vmnovel.data.entity;

public class SysInitResp extends BaseBean {
    public SysInitBean result;

    public SysInitBean getResult() {
        return result;
    }
}
