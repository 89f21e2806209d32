/*
 * Carries an int moduleType, set once by the constructor.
 */
package com.zalratec.vmnovel.data.entity;

public class SrollUploadEvent {
    public int moduleType;

    public SrollUploadEvent(int moduleType) {
        this.moduleType = moduleType;
    }
}
