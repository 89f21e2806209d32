/*
 * Carries a payment URL string, set once by the constructor.
 */
package com.zalratec.vmnovel.data.entity;

public class AliPayEvent {
    public String payUrl;

    public AliPayEvent(String payUrl) {
        this.payUrl = payUrl;
    }
}
