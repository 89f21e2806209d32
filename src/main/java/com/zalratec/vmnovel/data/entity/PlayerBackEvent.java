/*
 * Carries an int type, set once by the constructor.
 */
package com.zalratec.vmnovel.data.entity;

public class PlayerBackEvent {
    public int type;

    public PlayerBackEvent(int type) {
        this.type = type;
    }
}
