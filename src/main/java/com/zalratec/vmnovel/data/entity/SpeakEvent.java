/*
 * Carries an int type and an int value; the one-argument constructor leaves value at 0.
 */
package com.zalratec.vmnovel.data.entity;

public class SpeakEvent {
    public int type;
    public int value;

    public SpeakEvent(int type) {
        this.type = type;
    }

    public SpeakEvent(int type, int value) {
        this.type = type;
        this.value = value;
    }
}
