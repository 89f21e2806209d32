/*
 * Carries an ad position string, set once by the constructor.
 */
package com.zalratec.vmnovel.data.entity;

public class RewardVideoCacheEvent {
    public String adPosition;

    public RewardVideoCacheEvent(String adPosition) {
        this.adPosition = adPosition;
    }
}
