/*
 * Holds the VIP offer that getVipProduct returns: result pairs a product list with a
 * payment-method list. Gson leaves either list null when its key is absent. is_select is kept as
 * the int the server sends.
 */
package com.zalratec.vmnovel.data.entity;

import java.util.List;

public class VipAtResp extends BaseBean {
    public ResultBean result;

    public static class ResultBean {
        public List<ProductBean> product;
        public List<MethodBean> method;
    }

    public static class ProductBean {
        public int product_id;
        public String name;
        public String subhead;
        /**
         * A float holds decimals only approximately; 0.1 is stored as about 0.100000001.
         */
        public float price;
        public float old_price;
        /** days */
        public int period;
        public int is_select;
        public String ticket_name;
        public String ticket_desc;

        public String getName() {
            return name;
        }
    }

    public static class MethodBean {
        public int pay_id;
        public int pay_type;
        public int is_select;
    }
}
