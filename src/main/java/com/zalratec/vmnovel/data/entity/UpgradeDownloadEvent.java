/*
 * An event carrying one int download progress value, which the constructor stores.
 */
package com.zalratec.vmnovel.data.entity;

public class UpgradeDownloadEvent {
    public int progress;

    public UpgradeDownloadEvent(int progress) {
        this.progress = progress;
    }
}
