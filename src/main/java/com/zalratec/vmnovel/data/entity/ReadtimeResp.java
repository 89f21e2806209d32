/*
 * A response whose result wraps a single long read_time in a ReadtimeBean.
 */
package com.zalratec.vmnovel.data.entity;

public class ReadtimeResp extends BaseBean {
    public ReadtimeBean result;

    public static class ReadtimeBean {
        /** seconds read this week */
        public long read_time;
    }
}
