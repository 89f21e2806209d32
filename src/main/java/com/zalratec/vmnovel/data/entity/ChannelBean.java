/*
 * A serializable channel with an int id and a name.
 */
package com.zalratec.vmnovel.data.entity;

import java.io.Serializable;

public class ChannelBean implements Serializable {
    public int channel_id;
    public String channel_name;
}
