/*
 * Holds only String constants for analytics calls and is never instantiated. Because each is a
 * static final String with a literal value, Java copies the value into every class that reads it,
 * so a changed value only reaches callers once they are compiled again.
 */
package com.zalratec.vmnovel;

/**
 * Analytics event ids, labels and page names sent through XsApp.trackEvent / trackPage.
 */
public final class AppConstants {

    /**
     * Kept in name order by string comparison, with upper case before lower case. That is why the
     * EventAdNcp names follow the EVENT_ names, and why EventAdNcp12 and EventAdNcp15 come before
     * EventAdNcp2. Every value is distinct, so no two constants can be confused in the reports.
     */
    public static final String BOOK_SHORTAGE_CLICK = "book_shortage_click";
    public static final String BUY_CHAPTER_FAIL = "buy_chapter_fail";
    public static final String CATALOG_LOAD = "catalog_load";
    public static final String CATALOG_LOAD_USER = "catalog_load_user";
    public static final String CHANNEL_LOAD_EVENT = "channel_load_event";
    public static final String EVENT_BACK_TOP = "event_back_top";
    public static final String EVENT_BLOCK_CLICK = "event_block_click";
    public static final String EVENT_BOOK_CITY = "event_book_city";
    public static final String EVENT_BOOK_CITY_SEARCH = "event_book_city_search";
    public static final String EVENT_BOOK_CITY_TAB_MORE = "event_book_city_tab_more";
    public static final String EVENT_BOOK_CLICK = "event_book_click";
    public static final String EVENT_BOOK_POPUP = "event_book_popup";
    public static final String EVENT_CHANNEL = "event_channel";
    public static final String EVENT_CHANNEL_ADD = "event_channel_add";
    public static final String EVENT_CHANNEL_DELETE = "event_channel_delete";
    /**
     * Same words as FEEDBACK_EVENT below, in the other order; the two send different ids, so a
     * caller must pick the one its report expects.
     */
    public static final String EVENT_FEEDBACK = "event_feedback";
    public static final String EVENT_HOME_TAB = "event_home_tab";
    public static final String EVENT_JOIN_SHELF = "event_join_shelf";
    /**
     * Unlike the other EVENT_ constants, its value does not follow its name, so search by value
     * when tracing it in the reports.
     */
    public static final String EVENT_NAME = "app_init";
    public static final String EVENT_REWARD_VIDEO = "event_reward_video";
    public static final String EVENT_SHARE_BOOK = "event_share_book";
    public static final String EVENT_SHELF_COMMEND = "event_shelf_commend";
    public static final String EVENT_SHELF_DELETE = "event_shelf_delete";
    /**
     * Each value in this group is its name in lower case, with no underscore added.
     */
    public static final String EventAdNcp1 = "eventadncp1";
    public static final String EventAdNcp12 = "eventadncp12";
    public static final String EventAdNcp15 = "eventadncp15";
    public static final String EventAdNcp2 = "eventadncp2";
    public static final String EventAdNcp3 = "eventadncp3";
    public static final String EventAdNcp4 = "eventadncp4";
    public static final String EventAdNcp9 = "eventadncp9";
    public static final String EventAdNcpGroup = "eventadncpgroup";
    public static final String EventAdNcpOther = "eventadncpother";
    public static final String FEEDBACK_EVENT = "feedback_event";
    public static final String FULL_VIDEO_EVENT = "full_video_event";
    public static final String FULL_VIDEO_LABEL = "full_video_label";
    public static final String LABEL_BACK_TOP = "label_back_top";
    public static final String LABEL_BOOK_CITY_SEARCH = "label_book_city_search";
    public static final String LABEL_BOOK_CITY_TAB_MORE = "label_book_city_tab_more";
    public static final String LABEL_DETAIL_SHARE = "label_detail_share";
    public static final String LABEL_REWARD_VIDEO_CACHE = "label_reward_video_cache";
    public static final String LABEL_WRITE_FEEDBACK = "label_write_feedback";
    public static final String PAGE_CATEGORY_ONE = "page_category_one";
    public static final String PAGE_DEFAULT = "page_default";
    public static final String PAGE_HOME = "page_home";

    /**
     * Private, so the class only serves its constants.
     */
    private AppConstants() {
    }
}
