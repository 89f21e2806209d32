/*
 * Carries an ad position string, set once by the constructor.
 */
package com.zalratec.vmnovel.data.entity;

public class GdtFeedEvent {
    public String adPosition;

    public GdtFeedEvent(String adPosition) {
        this.adPosition = adPosition;
    }
}
