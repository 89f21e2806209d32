/*
 * Carries a font type string and an int progress, both set by the constructor.
 */
package com.zalratec.vmnovel.data.entity;

public class FontDownloadEvent {
    public String type;
    public int progress;

    public FontDownloadEvent(String type, int progress) {
        this.type = type;
        this.progress = progress;
    }
}
