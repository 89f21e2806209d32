/*
 * A response whose result holds a list of feedback entries, each with the user's text, image,
 * contact, avatar and creation time, and the reply with its avatar and time.
 */
package com.zalratec.vmnovel.data.entity;

import java.util.List;

public class FeedBackListResp extends BaseBean {
    public FeedBackListResult result;

    public static class FeedBackListResult {
        public List<FeedBackListBean> list;

        public static class FeedBackListBean {
            public String img;
            public String content;
            public String contact;
            /** epoch seconds */
            public long create_at;
            public String user_avatar;
            public String reply;
            public String service_avatar;
            /**
             * A long like create_at, but no unit is stated for this field.
             */
            public long reply_at;
        }
    }
}
