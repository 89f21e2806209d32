/*
 * A response whose result holds a ResultBean with a single int coin.
 */
package com.zalratec.vmnovel.data.entity;

public class BuyChaptersResp extends BaseBean {
    public ResultBean result;

    public static class ResultBean {
        public int coin;
    }
}
