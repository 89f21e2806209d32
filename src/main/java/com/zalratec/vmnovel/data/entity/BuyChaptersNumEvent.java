/*
 * Carries an int count, set once by the constructor.
 */
package com.zalratec.vmnovel.data.entity;

public class BuyChaptersNumEvent {
    public int count;

    public BuyChaptersNumEvent(int count) {
        this.count = count;
    }
}
