/*
 * An event naming a bookShelfId with an isAdd flag. The empty constructor leaves them at 0 and
 * false.
 */
package com.zalratec.vmnovel.data.entity;

public class UpdateShuJiaEvent {
    public int bookShelfId;
    public boolean isAdd;

    public UpdateShuJiaEvent() {
    }

    public UpdateShuJiaEvent(int bookShelfId, boolean isAdd) {
        this.bookShelfId = bookShelfId;
        this.isAdd = isAdd;
    }
}
