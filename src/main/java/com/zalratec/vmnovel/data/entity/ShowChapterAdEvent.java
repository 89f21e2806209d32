/*
 * Carries an ad position string, set once by the constructor.
 */
package com.zalratec.vmnovel.data.entity;

public class ShowChapterAdEvent {
    public String adPosition;

    public ShowChapterAdEvent(String adPosition) {
        this.adPosition = adPosition;
    }
}
