package com.zalratec.vmnovel.data.entity;

import java.util.HashMap;
import java.util.Map;

public class VipOrderResp extends BaseBean {
    public OrderBean result;

    public static class OrderBean {
        public String order_id;
        /** 12: url is a page to open in the browser */
        public int pay_channel;
        public String url;
        /** "POST": body is posted to url with headers */
        public String method;
        public HashMap<String, String> body;
        public Map<String, String> headers;
    }
}
