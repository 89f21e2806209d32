/*
 * Carries an ad position string, set once by the constructor.
 */
package com.zalratec.vmnovel.data.entity;

public class GMFeedEvent {
    public String adPosition;

    public GMFeedEvent(String adPosition) {
        this.adPosition = adPosition;
    }
}
