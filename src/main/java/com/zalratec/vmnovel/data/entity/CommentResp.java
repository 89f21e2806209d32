/*
 * A response whose result holds a CommentBean list and an int total_number, each with a getter;
 * getResult returns the ResultBean itself.
 */
package com.zalratec.vmnovel.data.entity;

import java.util.List;

public class CommentResp extends BaseBean {
    public ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        public List<CommentBean> list;
        public int total_number;

        public List<CommentBean> getList() {
            return list;
        }

        public int getTotal_number() {
            return total_number;
        }
    }
}
