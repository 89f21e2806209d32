/*
 * Reads and writes reader settings, login and user data, and cached server responses as key-value
 * entries in three PrefsProvider stores, p1, p2 and mainCache, with each accessor using one store
 * and a fixed key. Objects are saved as Gson JSON strings and rebuilt on read; some getters return
 * a new empty object when nothing is stored and others return null, so callers must check which
 * one they call. Several keys get a channel, type, code or the current UserManager uid appended,
 * so each variant has its own entry. The search and audio history methods read the stored list,
 * change it in memory and write the whole list back, newest first, trimming to twenty after each
 * insert.
 */
package com.zalratec.vmnovel.utils.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalratec.vmnovel.data.entity.AdInfoResp;
import com.zalratec.vmnovel.data.entity.BannerResp;
import com.zalratec.vmnovel.data.entity.BookCityResp;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.data.entity.ClassifyCommonResp;
import com.zalratec.vmnovel.data.entity.ClassifyResp;
import com.zalratec.vmnovel.data.entity.LastLoginInfo;
import com.zalratec.vmnovel.data.entity.LoginBean;
import com.zalratec.vmnovel.data.entity.MultiBooksResp;
import com.zalratec.vmnovel.data.entity.MyChannelResp;
import com.zalratec.vmnovel.data.entity.ReadtimeResp;
import com.zalratec.vmnovel.data.entity.SdkConfigResp;
import com.zalratec.vmnovel.data.entity.SysInitBean;
import com.zalratec.vmnovel.data.entity.UserInfoResp;
import com.zalratec.vmnovel.data.entity.WordsResp;
import com.zalratec.vmnovel.utils.FunUtils;
import com.zalratec.vmnovel.utils.MLog;
import com.zalratec.vmnovel.utils.PrefsProvider;

import java.util.ArrayList;
import java.util.List;

public class PrefsManager {
    private static final String EYE_SHIELD = "EYE_SHIELD";//护眼模式
    private static final String NIGHT_MODEL = "NIGHT_MODEL";//夜间模式
    private static final String FLIP_STYLE = "FLIP_STYLE";//翻页效果
    private static final String KEEP_SCREEN_ON = "KEEP_SCREEN_ON";//保持屏幕常亮
    private static final String LINE_SPACE_RATIO = "LINE_SPACE_RATIO";//行间间距
    private static final String READ_FONT = "READ_FONT";//阅读字体
    private static final String SHARE_IMG = "SHARE_IMG";//分享图
    private static final String SCREEN_ROTATION_LOCK = "SCREEN_ROTATION_LOCK";//屏幕旋转是否锁定
    private static final String REDDOT_NOTIFY = "REDDOT_NOTIFY";//红点提示
    private static final String SEARCH_HOT = "LOG_SEARCH_HOT";//搜索热词

    private static final String CACHE_CLASSIFY = "CACHE_CLASSIFY"; //书城分类缓存
    private static final String CACHE_COMMON_CLASSIFY = "CACHE_COMMON_CLASSIFY"; //书城普通分类缓存
    private static final String CACHE_SHUCHENG_TYPE = "CACHE_SHUCHENG_TYPE";//书城缓存
    private static final String CACHE_BANNER = "cache_banner";

    /**
     * Page-turn styles stored under FLIP_STYLE; setFlipStyle accepts any int and does not check it
     * against these values.
     */
    public static final int FLIP_STYLE_PAPER = 1;
    public static final int FLIP_STYLE_EMULATION = 2;
    public static final int FLIP_STYLE_SCROLL = 3;
    public static final int FLIP_STYLE_VERTICAL = 4;
    public static final int FLIP_STYLE_NONE = 5;

    /**
     * Falls back to FunUtils.INSTANCE.getDefaultFlipStyle() only when no flip style has been
     * stored yet.
     */
    public static int getFlipStyle() {
        return PrefsProvider.p1.getInt(FLIP_STYLE, FunUtils.INSTANCE.getDefaultFlipStyle());
    }

    public static void setFlipStyle(int flipStyle) {
        PrefsProvider.p1.putInt(FLIP_STYLE, flipStyle);
    }

    public static boolean isKeepScreenOn() {
        // Defaults to true, so the screen stays on until the user turns it off.
        return PrefsProvider.p1.getBoolean(KEEP_SCREEN_ON, true);
    }

    public static void setKeepScreenOn(boolean keepScreenOn) {
        PrefsProvider.p1.putBoolean(KEEP_SCREEN_ON, keepScreenOn);
    }

    public static boolean isEyeShield() {
        return PrefsProvider.p1.getBoolean(EYE_SHIELD, false);
    }

    public static void setEyeShield(boolean eyeShield) {
        PrefsProvider.p1.putBoolean(EYE_SHIELD, eyeShield);
    }

    public static boolean isNightModel() {
        return PrefsProvider.p1.getBoolean(NIGHT_MODEL, false);
    }

    public static void setNightModel(boolean nightModel) {
        PrefsProvider.p1.putBoolean(NIGHT_MODEL, nightModel);
    }

    public static float getLineSpaceRatio() {
        // Kept in p2 rather than p1 like the other reading toggles; 0.9f is used until a ratio is
        // saved.
        return PrefsProvider.p2.getFloat(LINE_SPACE_RATIO, 0.9f);
    }

    public static void setLineSpaceRatio(float lineSpaceRatio) {
        PrefsProvider.p2.putFloat(LINE_SPACE_RATIO, lineSpaceRatio);
    }

    public static String getReadFont() {
        return PrefsProvider.p2.getString(READ_FONT);
    }

    public static void setReadFont(String readFont) {
        PrefsProvider.p2.putString(READ_FONT, readFont);
    }

    public static String getShareImg() {
        return PrefsProvider.mainCache.getString(SHARE_IMG);
    }

    public static void setShareImg(String shareImg) {
        PrefsProvider.mainCache.putString(SHARE_IMG, shareImg);
    }

    public static final boolean isScreenRotationLock() {
        return PrefsProvider.p1.getBoolean(SCREEN_ROTATION_LOCK, false);
    }

    public static final void setScreenRotationLock(boolean boo) {
        PrefsProvider.p1.putBoolean(SCREEN_ROTATION_LOCK, boo);
    }

    /**
     * The key is the prefix plus the code, so code "shelf" reads "REDDOT_NOTIFYshelf"; each code
     * has its own flag, false until set.
     */
    public static boolean getRedDotNotify(String code) {
        return PrefsProvider.mainCache.getBoolean(REDDOT_NOTIFY + code, false);
    }

    public static void setRedDotNotify(String code, boolean has) {
        PrefsProvider.mainCache.putBoolean(REDDOT_NOTIFY + code, has);
    }

    /**
     * The stored value 0 doubles as "not chosen", which hasSetCateSex relies on.
     */
    private static final String CATE_SEX = "CATE_SEX";

    public static boolean hasSetCateSex() {
        // True for any stored non-zero value, including negative ones.
        return getCateSex() != 0;
    }

    public static int getCateSex() {
        return PrefsProvider.p2.getInt(CATE_SEX, 0);
    }

    public static void setCateSex(int sex) {
        PrefsProvider.p2.putInt(CATE_SEX, sex);
    }


    /**
     * Serialises the whole response to JSON in p1; getSearchHots reads it back.
     */
    public static void setSearchHots(WordsResp wordsResp) {
        PrefsProvider.p1.putString(SEARCH_HOT, new Gson().toJson(wordsResp));
    }

    /**
     * Returns null when nothing is stored; a parse failure is logged through MLog and also yields
     * null.
     */
    public static WordsResp getSearchHots() {
        String json = PrefsProvider.p1.getString(SEARCH_HOT);
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            WordsResp wordsResp = null;
            try {
                wordsResp = (new Gson()).fromJson(json, WordsResp.class);
            } catch (Exception e) {
                MLog.e(e.getMessage());
            }

            return wordsResp;
        }
    }


    /**
     * Channel and sex are appended as plain text, so channel 1 and sex 2 read "CACHE_CLASSIFY12";
     * an empty ClassifyResp comes back when no JSON is stored.
     */
    public static ClassifyResp getClassifyCache(int channel, int sex) {
        String json = PrefsProvider.mainCache.getString(CACHE_CLASSIFY + channel + sex);
        if (TextUtils.isEmpty(json)) {
            return new ClassifyResp();
        } else {
            return new Gson().fromJson(json, ClassifyResp.class);
        }
    }

    public static void setClassifyCache(ClassifyResp data, int channel, int sex) {
        PrefsProvider.mainCache.putString(CACHE_CLASSIFY + channel + sex, new Gson().toJson(data));
    }


    /**
     * One entry per channel id, e.g. channel 3 uses "CACHE_SHUCHENG_TYPE3"; an empty BookCityResp
     * is returned when nothing is cached.
     */
    public static BookCityResp getShuChengCache(int channelId) {
        String json = PrefsProvider.mainCache.getString(CACHE_SHUCHENG_TYPE + channelId);
        if (TextUtils.isEmpty(json)) {
            return new BookCityResp();
        } else {
            return new Gson().fromJson(json, BookCityResp.class);
        }
    }

    public static void setShuChengCache(BookCityResp resp, int channelId) {
        PrefsProvider.mainCache.putString(CACHE_SHUCHENG_TYPE + channelId, new Gson().toJson(resp));
    }

    private static final String CACHE_BOOKCITY_TITLE_TYPE = "CACHE_BOOKCITY_TITLE_TYPE"; //书城频道标题缓存

    /**
     * A single key holds the channel title list; an empty MyChannelResp is returned when nothing
     * is cached.
     */
    public static MyChannelResp getBookCityTitleCache() {
        String json = PrefsProvider.mainCache.getString(CACHE_BOOKCITY_TITLE_TYPE);
        if (TextUtils.isEmpty(json)) {
            return new MyChannelResp();
        } else {
            return new Gson().fromJson(json, MyChannelResp.class);
        }
    }

    public static void setBookCityTitleCache(MyChannelResp data) {
        PrefsProvider.mainCache.putString(CACHE_BOOKCITY_TITLE_TYPE, new Gson().toJson(data));
    }

    private static final String CACHE_PLAYER = "CACHE_PLAYER"; //播放器缓存

    /**
     * Returns an empty MultiBooksResp instead of null when no player data is stored.
     */
    public static MultiBooksResp getPlayerCache() {
        String json = PrefsProvider.mainCache.getString(CACHE_PLAYER);
        if (TextUtils.isEmpty(json)) {
            return new MultiBooksResp();
        } else {
            return new Gson().fromJson(json, MultiBooksResp.class);
        }
    }

    public static void setPlayerCache(MultiBooksResp data) {
        PrefsProvider.mainCache.putString(CACHE_PLAYER, new Gson().toJson(data));
    }

    /**
     * Each banner type has its own entry, e.g. type 2 reads "cache_banner2"; an empty BannerResp
     * is returned when none is cached.
     */
    public static BannerResp getBanner(int type) {
        String json = PrefsProvider.mainCache.getString(CACHE_BANNER + type);
        if (TextUtils.isEmpty(json)) {
            return new BannerResp();
        } else {
            return new Gson().fromJson(json, BannerResp.class);
        }
    }

    public static void setBanner(BannerResp data, int type) {
        PrefsProvider.mainCache.putString(CACHE_BANNER + type, new Gson().toJson(data));
    }

    /**
     * The channel id string is appended to the prefix, so each channel keeps its own common
     * classify cache.
     */
    public static ClassifyCommonResp getCommonClassifyCache(String channelId) {
        String json = PrefsProvider.mainCache.getString(CACHE_COMMON_CLASSIFY + channelId);
        if (TextUtils.isEmpty(json)) {
            return new ClassifyCommonResp();
        } else {
            return new Gson().fromJson(json, ClassifyCommonResp.class);
        }
    }

    public static void setCommonClassifyCache(ClassifyCommonResp data, String channelId) {
        PrefsProvider.mainCache.putString(CACHE_COMMON_CLASSIFY + channelId, new Gson().toJson(data));
    }

    private static final String SHELF_MODE = "SHELF_MODE";

    /**
     * Uses "grid" until another mode is saved; setShelfMode stores any string unchecked.
     */
    public static String getShelfMode() {
        return PrefsProvider.p2.getString(SHELF_MODE, "grid");
    }

    public static void setShelfMode(String mode) {
        PrefsProvider.p2.putString(SHELF_MODE, mode);
    }

    private static final String CACHE_SHUJIA_BOOK = "cache_shujia_book";
    /**
     * Returns null both when nothing is stored and when the JSON cannot be parsed, so callers
     * cannot tell the two apart.
     */
    public static List<Books.Book> getShuJiaList() {
        String json = PrefsProvider.mainCache.getString(CACHE_SHUJIA_BOOK);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // A TypeToken is needed because List<Books.Book> loses its element type at runtime;
            // without it Gson could not build Book objects.
            List<Books.Book> list = new Gson().fromJson(json, new TypeToken<List<Books.Book>>() {
            }.getType());
            return list;
        } catch (Exception e) {
            return null;
        }

    }
    public static void setShuJiaList(List<Books.Book> mListBooks) {
        PrefsProvider.mainCache.putString(CACHE_SHUJIA_BOOK,  new Gson().toJson(mListBooks));
    }

    /**
     * After removal getShuJiaList returns null again.
     */
    public static void removeShuJiaList() {
         PrefsProvider.mainCache.remove(CACHE_SHUJIA_BOOK);
    }

    private static final String CACHE_LAST_BOOK = "cache_last_book";

    public static void setCacheLastBook(Books.Book book) {
        PrefsProvider.mainCache.putString(CACHE_LAST_BOOK, new Gson().toJson(book));
    }

    /**
     * Returns null when no last book has been saved.
     */
    public static Books.Book getCacheLastBook() {
        String json = PrefsProvider.mainCache.getString(CACHE_LAST_BOOK);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, Books.Book.class);
    }


    private static final String CACHE_AD_CONFIG = "cache_ad_config";
    private static final String CACHE_AD_CONFIG_TIME = "cache_ad_config_time";

    /**
     * Returns null when nothing is stored or the JSON fails to parse.
     */
    public static AdInfoResp getAdConfig() {
        String json = PrefsProvider.mainCache.getString(CACHE_AD_CONFIG);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, AdInfoResp.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Saves the config and the current time together, so isAdTimeInterval measures from the most
     * recent save.
     */
    public static void setAdConfig(AdInfoResp data) {

        PrefsProvider.mainCache.putString(CACHE_AD_CONFIG, new Gson().toJson(data));
        PrefsProvider.mainCache.putLong(CACHE_AD_CONFIG_TIME, System.currentTimeMillis());
    }

    /**
     * True when more than one day has passed since setAdConfig last ran.
     */
    public static boolean isAdTimeInterval() {
        long now = System.currentTimeMillis();
        long last = PrefsProvider.mainCache.getLong(CACHE_AD_CONFIG_TIME);
        // 1000 * 60 * 60 * 24 is 86,400,000 ms, which fits in an int; a config saved 25 hours ago
        // gives true, one saved 23 hours ago gives false.
        return now - last > (1000 * 60 * 60 * 24);
    }

    private static final String LASTLOGIN = "LASTLOGIN";

    public static void setLastLogin(LastLoginInfo info) {
        PrefsProvider.p2.putString(LASTLOGIN, new Gson().toJson(info));
    }

    /**
     * Returns an empty LastLoginInfo rather than null when nothing has been saved.
     */
    public static LastLoginInfo getLastLoginInfo() {
        String json = PrefsProvider.p2.getString(LASTLOGIN);
        if (TextUtils.isEmpty(json)) {
            return new LastLoginInfo();
        } else {
            return new Gson().fromJson(json, LastLoginInfo.class);
        }
    }

    //本地登录信息
    private static final String LOGININFO = "LOGININFO";

    public static void setLoginInfo(LoginBean info) {
        PrefsProvider.p2.putString(LOGININFO, new Gson().toJson(info));
    }

    /**
     * Returns an empty LoginBean rather than null when no login info is stored.
     */
    public static LoginBean getLoginInfo() {
        String json = PrefsProvider.p2.getString(LOGININFO);
        if (TextUtils.isEmpty(json)) {
            return new LoginBean();
        } else {
            return new Gson().fromJson(json, LoginBean.class);
        }
    }

    private static final String USER_TOKEN = "USER_TOKEN";
    private static final String USER_ALIAS = "USER_ALIAS";

    private static final String USER_ID = "USER_ID";

    private static final String HUAWEI_TOKEN = "HUAWEI_TOKEN";

    // 用户
    private static final String AUTO_BUY = "_AUTO_BUY";

    /**
     * Unlike the other token getters, passes "" as the explicit default.
     */
    public static String getHuaWeiToken() {
        return PrefsProvider.mainCache.getString(HUAWEI_TOKEN, "");
    }

    public static void setHuaWeiToken(String token) {
        PrefsProvider.mainCache.putString(HUAWEI_TOKEN, token);
    }

    public static String getUserToken() {
        return PrefsProvider.p2.getString(USER_TOKEN);
    }

    public static void setUserToken(String token) {
        PrefsProvider.p2.putString(USER_TOKEN, token);
    }

    public static void setUserAlias(String alias) {
        PrefsProvider.p2.putString(USER_ALIAS, alias);
    }

    public static String getUserAlias() {
        return PrefsProvider.p2.getString(USER_ALIAS);
    }


    public static void setUid(Long uid) {
        PrefsProvider.p2.putLong(USER_ID, uid);
    }

    /**
     * Returns the Long read from p2 under USER_ID.
     */
    public static Long getUserUid() {
        return PrefsProvider.p2.getLong(USER_ID);
    }


    /**
     * The key starts with the current uid, e.g. uid 1001 reads "1001_AUTO_BUY", so each user has a
     * separate flag; it defaults to true for any user who never changed it.
     */
    public static boolean isAutoBuy() {
        return PrefsProvider.p2.getBoolean(UserManager.INSTANCE.getUid() + AUTO_BUY, true);
    }

    public static void setAutoBuy(boolean autoBuy) {
        PrefsProvider.p2.putBoolean(UserManager.INSTANCE.getUid() + AUTO_BUY, autoBuy);
    }

    // 语音

    private static final String BD_SPEAK_VOICE_NAME = "BD_SPEAK_VOICE_NAME";
    private static final String BD_SPEAK_SPEED = "BD_SPEAK_SPEED";

    /**
     * Voice identifiers are kept as strings; getSpeakVoiceName falls back to VOLICE_MAN until a
     * voice is saved.
     */
    public static final String VOLICE_GIRL = "4";
    public static final String VOLICE_WOMAN = "0";
    public static final String VOLICE_MAN = "3";
    public static final String VOLICE_ESPECIALLY_PMAN = "2";
    public static final String VOLICE_EMOTION_MAN = "3";

    public static void setSpeakSpeed(int speed) {
        PrefsProvider.p2.putInt(BD_SPEAK_SPEED, speed);
    }

    public static int getSpeakSpeed() {
        // Defaults to speed 6 when none has been stored.
        return PrefsProvider.p2.getInt(BD_SPEAK_SPEED, 6);
    }

    public static void setSpeakVoiceName(String voiceName) {
        PrefsProvider.p2.putString(BD_SPEAK_VOICE_NAME, voiceName);
    }

    public static String getSpeakVoiceName() {
        return PrefsProvider.p2.getString(BD_SPEAK_VOICE_NAME,VOLICE_MAN);
    }


    //初始化

    private static final String CACHE_SDK_CONFIG = "cache_sdk_config";
    public static void setSdkConfig(SdkConfigResp.ResultBean resultBean) {
        PrefsProvider.mainCache.putString(CACHE_SDK_CONFIG,  new Gson().toJson(resultBean));
    }

    /**
     * Returns null when no SDK config is stored or the stored JSON cannot be parsed.
     */
    public static SdkConfigResp.ResultBean getSdkConfig() {
        String json = PrefsProvider.mainCache.getString(CACHE_SDK_CONFIG);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, SdkConfigResp.ResultBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    private static final String CACHE_SYS_INIT = "cache_sys_init";

    /**
     * Returns null both for a missing entry and for JSON that fails to parse.
     */
    public static SysInitBean getSysInitBean() {
        String json = PrefsProvider.mainCache.getString(CACHE_SYS_INIT);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, SysInitBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void setSysInitBean(SysInitBean data) {
        PrefsProvider.mainCache.putString(CACHE_SYS_INIT, new Gson().toJson(data));
    }

    private static final String CACHE_USER_INFO = "USERINFO";
    /**
     * Stored in p2 under "USERINFO" rather than in mainCache; returns an empty UserInfo when
     * nothing is saved.
     */
    public static UserInfoResp.UserInfo getUserInfo() {
        String json = PrefsProvider.p2.getString(CACHE_USER_INFO);
        if (TextUtils.isEmpty(json)) {
            return new UserInfoResp.UserInfo();
        } else {
            return new Gson().fromJson(json, UserInfoResp.UserInfo.class);
        }
    }

    public static void setUserInfo(UserInfoResp.UserInfo info) {
        PrefsProvider.p2.putString(CACHE_USER_INFO, new Gson().toJson(info));
    }


    private static final String READTIME = "READTIME";

    /**
     * The key ends with the current uid, so switching users reads a different entry; returns null
     * when that user has none.
     */
    public static ReadtimeResp.ReadtimeBean getReadtime() {
        String json = PrefsProvider.p2.getString(READTIME + UserManager.INSTANCE.getUid());
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            return new Gson().fromJson(json, ReadtimeResp.ReadtimeBean.class);
        }
    }

    public static void setReadtime(ReadtimeResp.ReadtimeBean rt) {
        PrefsProvider.p2.putString(READTIME + UserManager.INSTANCE.getUid(), new Gson().toJson(rt));
    }

    /**
     * Moves an existing value to the front instead of duplicating it: [a, b, c] plus b gives [b,
     * a, c]. With twenty stored entries a new value makes 21 and index 20, the oldest, is dropped.
     */
    public static void appendSearchHistory(String value) {
        List<String> list = getSearchHistory();
        if (list.contains(value)) {
            list.remove(value);
        }
        list.add(0, value);
        // One removal is enough because the list grows by at most one per call.
        if (list.size() > 20) {
            list.remove(20);
        }
        PrefsProvider.p1.putString(SEARCH_HISTORY, new Gson().toJson(list));
    }

    public static List<String> getSearchHistory() {
        String json = PrefsProvider.p1.getString(SEARCH_HISTORY);
        // Gives an empty ArrayList when nothing is stored, so callers can add to or remove from
        // the result directly.
        List<String> histroy = TextUtils.isEmpty(json) ? new ArrayList<>() : new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        return histroy;
    }

    /**
     * Rewrites the list even when the key is absent, leaving its contents unchanged.
     */
    public static void deleteSearchHistory(String key) {
        List<String> search = getSearchHistory();
        if (search.contains(key)) {
            search.remove(key);
        }
        PrefsProvider.p1.putString(SEARCH_HISTORY, new Gson().toJson(search));
    }

    public static void clearSearchHistory() {
        // Stores an empty string, which getSearchHistory reads back as an empty list.
        PrefsProvider.p1.putString(SEARCH_HISTORY, "");
    }
    /**
     * Declared after the methods that use it, which Java allows for static final fields.
     */
    private static final String SEARCH_HISTORY = "SEARCH_HISTORY";

    //历史听的
    public static void appendAudioHistory(Books.Book book) {
        List<Books.Book> list = getAudioHistory();
        if (list.contains(book)) {
            list.remove(book);
        }
        list.add(0, book);
        if (list.size() > 20) {
            list.remove(20);
        }
        PrefsProvider.p1.putString(AUDIO_HISTORY, new Gson().toJson(list));
    }

    /**
     * Returns an empty ArrayList when no history is stored; the TypeToken keeps the Book element
     * type for Gson.
     */
    public static List<Books.Book> getAudioHistory() {
        String json = PrefsProvider.p1.getString(AUDIO_HISTORY);
        List<Books.Book> histroy = TextUtils.isEmpty(json) ? new ArrayList<>() : new Gson().fromJson(json, new TypeToken<List<Books.Book>>() {
        }.getType());
        return histroy;
    }

    /**
     * Removes by equals and writes the list back whether or not the book was found.
     */
    public static void deleteAudioHistory(Books.Book book) {
        List<Books.Book> list = getAudioHistory();
        if (list.contains(book)) {
            list.remove(book);
        }
        PrefsProvider.p1.putString(AUDIO_HISTORY, new Gson().toJson(list));
    }

    /**
     * An empty string makes getAudioHistory return an empty list.
     */
    public static void clearAudioHistory() {
        PrefsProvider.p1.putString(AUDIO_HISTORY, "");
    }
    private static final String AUDIO_HISTORY = "AUDIO_HISTORY";
}
