/*
 * A response that maps string keys to InfoBean entries, each holding a list of AdBean and an int
 * interval; getResult returns the map itself.
 */
package com.zalratec.vmnovel.data.entity;

import java.util.HashMap;
import java.util.List;

public class AdInfoResp extends BaseBean {
    public HashMap<String, InfoBean> result;

    public HashMap<String, InfoBean> getResult() {
        return result;
    }

    public static class InfoBean {
        public List<AdBean> sdk_list;
        public int interval;
    }
}
