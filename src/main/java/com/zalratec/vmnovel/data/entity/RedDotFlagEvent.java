/*
 * Carries a type string and a show flag, both set by the constructor.
 */
package com.zalratec.vmnovel.data.entity;

public class RedDotFlagEvent {
    public String type;
    public boolean isShow;

    public RedDotFlagEvent(String type, boolean isShow) {
        this.type = type;
        this.isShow = isShow;
    }
}
