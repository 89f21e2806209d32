/*
 * Carries a File, set once by the constructor.
 */
package com.zalratec.vmnovel.data.entity;

import java.io.File;

public class FeedbackFileEvent {
    public File file;

    public FeedbackFileEvent(File file) {
        this.file = file;
    }
}
