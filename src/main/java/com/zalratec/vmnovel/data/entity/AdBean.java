/*
 * Holds the fields of one ad entry; tag_id starts as an empty string rather than null, and five
 * getters return title, image, video, link and jump id unchanged.
 */
package com.zalratec.vmnovel.data.entity;

public class AdBean {
    public int sdk_id;
    /**
     * The only field with an initial value, so it reads as an empty string, not null, until
     * something assigns it.
     */
    public String tag_id = "";
    public String x_args;
    public String jump_url;
    public int jump_id;
    public int book_id;
    public String img_url;
    public String video_url;
    public String content;
    public String title;

    public String getTitle() {
        return title;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getJump_url() {
        return jump_url;
    }

    public int getJump_id() {
        return jump_id;
    }
}
