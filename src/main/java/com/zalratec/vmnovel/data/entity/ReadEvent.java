/*
 * Carries an int type and a chapter number, both set by the constructor.
 */
package com.zalratec.vmnovel.data.entity;

public class ReadEvent {
    public int type;
    public int chapter;

    public ReadEvent(int type, int chapter) {
        this.type = type;
        this.chapter = chapter;
    }
}
