/*
 * Holds the string keys under which the app stores settings and counters in preferences, plus a
 * few keys built from the current date. The date is formatted once as yyyy-MM-dd in the static
 * initializer, when the class is first loaded. Two keys are prefixed with that date, so a value
 * stored under one day's key is not found under the next day's key. This happens only once per
 * class load, so a process that stays alive past midnight keeps the earlier day's date and keys.
 * Public constants are read directly; the derived keys are read through the instance getters, the
 * static getTodayDate, or the two static copies at the end.
 */
package com.zalratec.vmnovel;

import org.jetbrains.annotations.NotNull;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class AppPrefKeys {

    @NotNull
    public static final String HOST_STATISTIC = "host_statistic";
    @NotNull
    public static final String IS_CHANNEL = "is_channel";
    @NotNull
    public static final String READ_START_AD = "readStartAd";
    @NotNull
    public static final String READ_START_AD_REAL_READ_TIME = "readStartAdRealReadTime";
    @NotNull
    public static final String READ_START_AD_DG_EXIT = "readStartAdDgExit";
    @NotNull
    public static final String XW_APPID = "xw_appid";
    @NotNull
    public static final String XW_APPSECRET = "xw_appsecret";
    @NotNull
    public static final String AGREE_PRIVATE = "AGREE_PRIVATE";
    @NotNull
    public static final String FIRST_LAUNCH = "firstlaunch";
    @NotNull
    public static final String FIRST_LAUNCH_TIME = "firstLaunchTime";
    @NotNull
    public static final String LAUNCH_COUNT = "launchCount";
    @NotNull
    public static final String READ_DAILY_REST_DIALOG = "readDailyRestDialog";
    @NotNull
    public static final String SHOW_MALL_DOT_ONCE = "showMallDotOnce";
    @NotNull
    public static final String APP_PUSH_OPEN = "appPushOpen";
    @NotNull
    public static final String LISTEN_BOOK = "listenBook";
    @NotNull
    public static final String INVITE_CODE = "inviteCode";
    @NotNull
    public static final String AUTO_TURN_PAGE_TIME = "autoTurnPageTime";
    @NotNull
    public static final String MAIN_RECOMMEND_DIALOG = "mainRecommendDialog";
    @NotNull
    public static final String PRIVATE_DIALOG = "privateDialog";
    @NotNull
    public static final String AD_CONFIG = "adConfig";
    @NotNull
    public static final String COST_CHAPTERS = "costChapters";
    @NotNull
    public static final String FIRST_LOAD_VIP = "firstLoadVip";
    @NotNull
    public static final String FIRST_LOAD_VIP_TIME = "firstLoadVipTime";
    @NotNull
    public static final String VOLUME_PAGE = "volumePage";
    @NotNull
    public static final String HOST_MAIN_API = "host_main_api";
    @NotNull
    public static final String HOST_MAIN_BACKUP = "host_main_backup";
    @NotNull
    public static final String HOST_STATIC = "host_static";
    @NotNull
    public static final String HOST_ADS = "host_ads";
    /**
     * Single instance; the constructor is private, so the instance getters below are reached
     * through this object.
     */
    @NotNull
    public static final AppPrefKeys INSTANCE = new AppPrefKeys();
    private static final String TODAY_DATE;
    @NotNull
    private static final String RESET_CHAPTER_AD_COUNT_KEY;
    @NotNull
    private static final String READ_CHAPTER_COUNT_KEY;
    @NotNull
    private static final String READ_CHAPTER_RECORD_KEY;
    @NotNull
    private static final String READ_COMMEND_SHOW_COUNT_KEY;

    @NotNull
    public final String getReadChapterCountKey() {
        return READ_CHAPTER_COUNT_KEY;
    }

    @NotNull
    public final String getReadChapterRecordKey() {
        return READ_CHAPTER_RECORD_KEY;
    }

    @NotNull
    public final String getReadCommendShowCountKey() {
        return READ_COMMEND_SHOW_COUNT_KEY;
    }

    @NotNull
    public final String getResetChapterAdCountKey() {
        return RESET_CHAPTER_AD_COUNT_KEY;
    }

    public static String getTodayDate() {
        return TODAY_DATE;
    }

    private AppPrefKeys() {
    }

    static {
        // SimpleDateFormat is built without a locale or time zone, so the date follows the device
        // defaults at class-load time.
        TODAY_DATE = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date());
        // Changes only when the class is loaded on a new day; a count saved under yesterday's key
        // is ignored today.
        RESET_CHAPTER_AD_COUNT_KEY = TODAY_DATE + "_resetChapterAdCount";
        READ_CHAPTER_COUNT_KEY = "read_chapter_count";
        READ_CHAPTER_RECORD_KEY = "read_chapter_record";
        // Ends with an underscore after the date part, so any suffix a caller appends follows
        // directly.
        READ_COMMEND_SHOW_COUNT_KEY = TODAY_DATE + "_readCommendShowCount_";
    }

    /**
     * Static initializers run in source order, so these copies are assigned after the block above
     * and see the values it set.
     */
    public static final String todayDate = TODAY_DATE, readCommendShowCountKey = READ_COMMEND_SHOW_COUNT_KEY;
}
