/*
 * A response whose result field holds a list of BannerInfo entries.
 */
package com.zalratec.vmnovel.data.entity;

import java.util.List;

public class BannerResp extends BaseBean {
    public List<BannerInfo> result;
}
