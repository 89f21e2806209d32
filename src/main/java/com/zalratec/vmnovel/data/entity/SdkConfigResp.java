/*
 * A response whose result is a ResultBean with no fields of its own.
 */
package com.zalratec.vmnovel.data.entity;

public class SdkConfigResp extends BaseBean {
    public ResultBean result;

    public static class ResultBean {
    }
}
