package com.zalratec.vmnovel.data.entity;

public class FreeTimeResp extends BaseBean {
    public FreeTimeBean result;

    public static class FreeTimeBean {
        /** end of the ad-free time, epoch seconds */
        public long free_expire;

        public long getFree_expire() {
            return free_expire;
        }
    }
}
