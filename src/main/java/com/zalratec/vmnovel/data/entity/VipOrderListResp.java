/*
 * Lists VIP orders as orderList returns them, and that call always asks for page 1. price stays
 * the string the server sends, not a number.
 */
package com.zalratec.vmnovel.data.entity;

import java.util.List;

public class VipOrderListResp extends BaseBean {
    public List<ResultBean> result;

    public static class ResultBean {
        public String order_number;
        public String product_name;
        public String price;
        public String pay_name;
        /** 1 paying, 2 paid, 3 failed */
        public int status;
        /** epoch seconds */
        public long create_time;
    }
}
