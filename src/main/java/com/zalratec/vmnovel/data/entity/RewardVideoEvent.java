/*
 * Carries a success flag and an int type, both set by the constructor.
 */
package com.zalratec.vmnovel.data.entity;

public class RewardVideoEvent {
    public boolean success;
    public int type;

    public RewardVideoEvent(boolean success, int type) {
        this.success = success;
        this.type = type;
    }
}
