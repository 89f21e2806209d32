/*
 * Carries an int type; the no-argument constructor leaves it at 0.
 */
package com.zalratec.vmnovel.data.entity;

public class AutoTurnPageEvent {
    public int type;

    public AutoTurnPageEvent() {
    }

    public AutoTurnPageEvent(int type) {
        this.type = type;
    }
}
