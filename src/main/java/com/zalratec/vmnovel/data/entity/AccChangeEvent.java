/*
 * Carries a head image URL string, set once by the constructor.
 */
package com.zalratec.vmnovel.data.entity;

public class AccChangeEvent {
    public String headurl;

    public AccChangeEvent(String headurl) {
        this.headurl = headurl;
    }
}
