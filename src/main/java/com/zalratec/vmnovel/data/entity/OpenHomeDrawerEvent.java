/*
 * Carries a boolean isOpen, set once by the constructor.
 */
package com.zalratec.vmnovel.data.entity;

public class OpenHomeDrawerEvent {
    public boolean isOpen;

    public OpenHomeDrawerEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
