/*
 * Holds one public, still mutable boolean set by its constructor.
 */
package com.zalratec.vmnovel.data.entity.support;

/**
 * 切换阅读主题
 */
public class NightModelEvent {
    public boolean isNight;

    public NightModelEvent(boolean isNight) {
        this.isNight = isNight;
    }
}
