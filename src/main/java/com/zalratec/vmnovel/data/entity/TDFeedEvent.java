/*
 * An event carrying one ad position string, which the constructor stores.
 */
package com.zalratec.vmnovel.data.entity;

public class TDFeedEvent {
    public String adPosition;

    public TDFeedEvent(String adPosition) {
        this.adPosition = adPosition;
    }
}
