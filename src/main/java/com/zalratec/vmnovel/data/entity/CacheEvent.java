/*
 * Carries a message string, set once by the constructor.
 */
package com.zalratec.vmnovel.data.entity;

public class CacheEvent {
    public String msg;

    public CacheEvent(String msg) {
        this.msg = msg;
    }
}
