/*
 * A response whose result field holds a list of BlockBean entries.
 */
package com.zalratec.vmnovel.data.entity;

import java.util.List;

public class ClassifyResp extends BaseBean {
    public List<BlockBean> result;
}
