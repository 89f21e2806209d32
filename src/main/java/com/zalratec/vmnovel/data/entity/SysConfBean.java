/*
 * Holds the settings the server sends as plain public fields: host strings, app id and secret
 * strings, pay type, ad counts and timings, tip texts and the per-screen tmp_ layout values.
 * Eleven getters return fields unchanged (the check version, the five hosts, the xw id and secret,
 * the pay type and two ad counts). Every other field has no getter and is read directly.
 */
package com.zalratec.vmnovel.data.entity;

/**
 * The server's settings for the app (part of the init response).
 */
public class SysConfBean {
    public String oncheck_version;
    public String host_main;
    public String host_main_backup;
    public String host_static;
    public String host_ads;
    public String host_statistic;
    public String xw_appid;
    public String xw_appsecret;
    /**
     * Int settings that are never assigned stay at Java's default of 0 and strings stay null, so
     * code reading any field here has to handle both.
     */
    public int app_pay_type;
    public int ads_chapter_count;
    public int ads_book_shelf_count;
    public int skip_ad_number_chapter;
    public int skip_ad_time;
    public int skip_ad_time_chapter;
    public String video_freeadd_tip;
    public String chapter_bottom_tiptext;
    public String chapter_show_tiptext;
    public int read_start_ad_time;
    public String read_start_ad_tip;
    public int ads_read_time_video;
    public int show_ad_time;
    public String qq_valid_number;
    public int videoad_prelaod_switch;
    public int reward_video_tmp;
    public String default_top_img;
    /** the layout variant of each screen (FunUtils.tmp_*) */
    public String tmp_home_tab;
    /**
     * Each tmp_ field is one string per screen, in the same form as tmp_home_tab, and none of them
     * has a getter.
     */
    public String tmp_book_rack;
    public String tmp_book_city;
    public String tmp_classify;
    public String tmp_rank;
    public String tmp_detail;
    public String tmp_vip;
    public String tmp_mine;
    public String tmp_login;

    /**
     * The getters add no defaults or checks, so a null host or version comes back as null.
     */
    public String getOncheck_version() {
        return oncheck_version;
    }

    public String getHost_main() {
        return host_main;
    }

    public String getHost_main_backup() {
        return host_main_backup;
    }

    public String getHost_static() {
        return host_static;
    }

    public String getHost_ads() {
        return host_ads;
    }

    public String getHost_statistic() {
        return host_statistic;
    }

    public String getXw_appid() {
        return xw_appid;
    }

    public String getXw_appsecret() {
        return xw_appsecret;
    }

    public int getApp_pay_type() {
        return app_pay_type;
    }

    public int getAds_chapter_count() {
        return ads_chapter_count;
    }

    public int getAds_book_shelf_count() {
        return ads_book_shelf_count;
    }
}
