/*
 * Carries one CommentBean, set once by the constructor.
 */
package com.zalratec.vmnovel.data.entity;

public class CommentEvent {
    public CommentBean comment;

    public CommentEvent(CommentBean comment) {
        this.comment = comment;
    }
}
