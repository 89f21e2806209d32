/*
 * Carries an int page, set once by the constructor.
 */
package com.zalratec.vmnovel.data.entity;

public class ChangeScPageEvent {
    public int page;

    public ChangeScPageEvent(int page) {
        this.page = page;
    }
}
