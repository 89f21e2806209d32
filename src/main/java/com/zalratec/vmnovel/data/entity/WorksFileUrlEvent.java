/*
 * An event carrying one title string, which the constructor only stores.
 */
package com.zalratec.vmnovel.data.entity;

public class WorksFileUrlEvent {
    public String title;

    public WorksFileUrlEvent(String title) {
        this.title = title;
    }
}
