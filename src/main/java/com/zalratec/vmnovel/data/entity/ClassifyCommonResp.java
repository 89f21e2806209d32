/*
 * A response whose result CommonBean holds two BlockBean lists, male and female.
 */
package com.zalratec.vmnovel.data.entity;

import java.util.List;

public class ClassifyCommonResp extends BaseBean {
    public CommonBean result;

    public static class CommonBean {
        public List<BlockBean> male;
        public List<BlockBean> female;
    }
}
