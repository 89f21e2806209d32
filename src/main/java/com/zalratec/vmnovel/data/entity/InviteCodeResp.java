/*
 * A response whose result holds invite counts and codes, an image as a base64 string, a URL and
 * get_vip_day.
 */
package com.zalratec.vmnovel.data.entity;

public class InviteCodeResp extends BaseBean {
    public ResultBean result;

    public static class ResultBean {
        public int invite_num;
        public String invited_code;
        public String code;
        public String img_base64;
        /** -1 forever */
        public int get_vip_day;
        public String url;
    }
}
