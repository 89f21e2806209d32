/*
 * Carries an ad position string, set once by the constructor.
 */
package com.zalratec.vmnovel.data.entity;

public class CSJFeedEvent {
    public String adPosition;

    public CSJFeedEvent(String adPosition) {
        this.adPosition = adPosition;
    }
}
