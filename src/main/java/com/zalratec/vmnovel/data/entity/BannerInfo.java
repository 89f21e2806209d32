/*
 * Holds one banner's picture, link and ids; the Integer ids may be null.
 */
package com.zalratec.vmnovel.data.entity;

public class BannerInfo {
    public Integer jump_id;
    public Integer book_id;
    public Integer block_id;
    public String jump_url;
    public String banner_pic;
}
