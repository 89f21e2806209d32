/*
 * Carries a boolean show, set once by the constructor.
 */
package com.zalratec.vmnovel.data.entity;

public class ShowReadLoadingDialogEvent {
    public boolean show;

    public ShowReadLoadingDialogEvent(boolean show) {
        this.show = show;
    }
}
