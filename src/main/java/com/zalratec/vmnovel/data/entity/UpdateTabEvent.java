/*
 * An event carrying a ChannelBean list, stored by reference and not copied.
 */
package com.zalratec.vmnovel.data.entity;

import java.util.List;

public class UpdateTabEvent {
    public List<ChannelBean> list;

    public UpdateTabEvent(List<ChannelBean> list) {
        this.list = list;
    }
}
