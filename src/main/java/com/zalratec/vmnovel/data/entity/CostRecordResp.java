/*
 * A response whose result holds a total_number and a list of CostRecordBean entries, each giving a
 * book's id and name with int coin and count values.
 */
package com.zalratec.vmnovel.data.entity;

import java.util.List;

public class CostRecordResp extends BaseBean {
    public CostRecordResult result;

    public static class CostRecordResult {
        public int total_number;
        public List<CostRecordBean> list;

        public static class CostRecordBean {
            public int book_id;
            public String book_name;
            public int coin;
            public int count;
        }
    }
}
