/*
 * A response whose result NavInfo holds three ChannelBean lists (my, audio and default channels);
 * setResult replaces the whole NavInfo.
 */
package com.zalratec.vmnovel.data.entity;

import java.util.List;

public class MyChannelResp extends BaseBean {
    public NavInfo result;

    public void setResult(NavInfo result) {
        this.result = result;
    }

    public static class NavInfo {
        public List<ChannelBean> my_channel;
        public List<ChannelBean> audio_channel;
        public List<ChannelBean> default_channel;
    }
}
