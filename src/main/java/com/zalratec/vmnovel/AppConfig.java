package com.zalratec.vmnovel;

import com.zalratec.vmnovel.utils.FileUtils;

/**
 * Folders the app keeps its files in, under FileUtils.getRootDir().
 */
public class AppConfig {
    /**
     * Books cached by older versions, one folder per book.
     */
    public static final String BOOK_CITY_PATH = FileUtils.getRootDir().getAbsolutePath() + "/bookCity";
    /**
     * Offline speech data.
     */
    public static final String TTS_PATH = FileUtils.getRootDir().getAbsolutePath() + "/tts";
    /**
     * The VIP member agreement, a page of the app's server (WebsiteAt opens it).
     */
    public static final String agreementUrl = "/protocol/vip.html";
}
