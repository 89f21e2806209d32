/*
 * Pairs a display name with an int type, both set by the constructor.
 */
package com.zalratec.vmnovel.data.entity;

public class FIlpModeBean {
    public String name;
    public int type;

    public FIlpModeBean(String name, int type) {
        this.name = name;
        this.type = type;
    }
}
