/*
 * Application object that starts the app's libraries and holds process-wide state: the shelf book
 * list, ad configuration, VIP flag, coin count, ad-free end time and chapter ad interval. onCreate
 * sets the static instance first and then runs setup only in the main process. There, initSdks
 * installs the crash screen, lifecycle logging, the video player and a repeating timer, while
 * analytics, the ad SDK and device ids start only once the privacy agreement flag is stored. The
 * timer refetches the ad configuration and posts EventBus events so listeners can refresh. Several
 * getters fall back to values cached by PrefsManager when their fields are empty, and
 * applySysInitBean copies server user data into these fields.
 */
package com.zalratec.vmnovel;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.request.target.ViewTarget;
import com.zalratec.vmnovel.data.entity.AdBeanRefreshEvent;
import com.zalratec.vmnovel.data.entity.AdInfoResp;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.data.entity.RewardVideoEvent;
import com.zalratec.vmnovel.data.entity.SysInitBean;
import com.zalratec.vmnovel.data.entity.support.NightModelEvent;
import com.zalratec.vmnovel.data.network.BookApi;
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber;
import com.zalratec.vmnovel.mvvmhabit.base.BaseApplication;
import cat.ereza.customactivityoncrash.config.CaocConfig;
import com.zalratec.vmnovel.mvvmhabit.utils.KLog;
import com.zalratec.vmnovel.ui.activity.launch.LaunchAt;
import com.zalratec.vmnovel.utils.FunUtils;
import com.zalratec.vmnovel.utils.IDHelper;
import com.zalratec.vmnovel.utils.MLog;
import com.zalratec.vmnovel.utils.manager.AdManager;
import com.zalratec.vmnovel.utils.manager.PrefsManager;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;
import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;

public class XsApp extends BaseApplication {

    /**
     * Assigned at the very start of onCreate; getInstance returns null before that.
     */
    public static XsApp instance;
    /**
     * Set by applySysInitBean, or loaded lazily from PrefsManager by getSysInitBean.
     */
    private SysInitBean sysInitBean;
    /**
     * Reference point for logElapsed; each call resets it, so every log shows the time since the
     * previous step.
     */
    private long startTime;
    /**
     * Registered in initSdks, so it sees every activity: it reports page start and end to TCAgent,
     * resume and pause to MobclickAgent, and logs launch timing for LaunchAt.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            // Runs on every activity creation, so each new screen shows the toast while offline.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showLong("没有网络，请检查网络连接状态");
            }

            // Matched by simple class name; a renamed launch activity would stop getting timing
            // logs.
            if (activity.getClass().getSimpleName().equals("LaunchAt")) {
                logElapsed("启动页");
            }

            MLog.e("=========>>> Lifecycle " + activity.getClass().getSimpleName() + " is onActivityCreated");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            TCAgent.onPageStart(activity, activity.getClass().getSimpleName());

            if (activity.getClass().getSimpleName().equals("LaunchAt")) {
                logElapsed("启动页 onStart");
            }

            MLog.e("=============>>> Lifecycle " + activity.getClass().getSimpleName() + " is onActivityStarted");
        }

        @Override
        public void onActivityResumed(Activity activity) {
            MobclickAgent.onResume(activity);

            MLog.d("------->>> Lifecycle " + activity.getClass().getSimpleName() + " is onActivityResumed");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            MobclickAgent.onPause(activity);
            MLog.d("------->>> Lifecycle " + activity.getClass().getSimpleName() + " is onActivityPaused");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            TCAgent.onPageEnd(activity, activity.getClass().getSimpleName());
            MLog.d("------->>> Lifecycle " + activity.getClass().getSimpleName() + " is onActivityStopped");
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            MLog.e("=========>>> Lifecycle " + activity.getClass().getSimpleName() + " is onActivityDestroyed");
        }
    };
    /**
     * Empty until getChannel fills it from manifest metadata.
     */
    private String channel = "";
    private List<Books.Book> shelfList = new ArrayList<>();

    public boolean adsEnabled = false;

    /**
     * Replaced by the whole result map on each successful refetch, even when that result is null,
     * so code holding the old map does not see updates.
     */
    public HashMap<String, AdInfoResp.InfoBean> adConfigs = new HashMap<>();

    /**
     * When false, the timer skips its periodic refetch; the refetch after the ad-free period ends
     * still runs.
     */
    public boolean adFetchEnabled = true;

    /**
     * Static; true only when user info reports is_vip equal to 1.
     */
    public static boolean isVip;
    /**
     * Seconds since the epoch, compared against currentTimeMillis / 1000; 0 means no ad-free
     * period is pending.
     */
    private long adFreeEndTime = 0;


    /**
     * Starts a java.util.Timer that runs first at once and then every 10000 ms on the timer's own
     * thread. Each tick adds 10 to adTimerTicks, and at 50 the count resets and ads are refetched.
     * Trace: the ticks at 0, 10, 20, 30 and 40 s raise the count to 10, 20, 30, 40 and 50, so the
     * first fetch comes at 40 s and later ones every 50 s.
     */
    private void startAdConfigTimer() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                adTimerTicks += 10;
                if (adTimerTicks >= 50) {
                    adTimerTicks = 0;

                    if (adFetchEnabled) {
                        BookApi.getInstance().getAdInfo().subscribe(new SimpleSubscriber<AdInfoResp>() {
                            @Override
                            public void onSuccess(AdInfoResp model) {
                                // Only a success code changes state; the MD5 comparison runs
                                // before the map is replaced, so it receives both the old and the
                                // new configs.
                                if (FunUtils.INSTANCE.isSuccess(model.getCode())) {
                                    if (model.getResult() != null) {
                                        FunUtils.INSTANCE.adConfigMd5Compare(getInstance().adConfigs, model.getResult());
                                    }
                                    getInstance().adConfigs = model.getResult();
                                    // Tells EventBus subscribers that the ad configs changed.
                                    EventBus.getDefault().post(new AdBeanRefreshEvent());
                                    if (model.getResult() != null) {
                                        // Persisted only when non-null, so a null result empties
                                        // memory but leaves the saved config.
                                        PrefsManager.setAdConfig(model);
                                    }
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);
                                MLog.e("==========>>>> 广告配置重新获取 fail " + msg);
                            }

                            @Override
                            public Class<AdInfoResp> getClassType() {
                                return AdInfoResp.class;
                            }
                        });
                    }

                }


                // Runs once per ad-free period. When a non-zero end time has passed, the field is
                // zeroed first so later ticks skip this branch, then ads are refetched. Example:
                // an end time of 1000 with now at 1005 s triggers it, while an end time of 0 never
                // does.
                if ((adFreeEndTime < System.currentTimeMillis() / 1000 && adFreeEndTime != 0)) {
                    MLog.e("=============>>>> 免广告时间结束 freeOfAdvertTime = " + adFreeEndTime + "   cur = " + System.currentTimeMillis() / 1000);
                    adFreeEndTime = 0;
                    BookApi.getInstance().getAdInfo().subscribe(new SimpleSubscriber<AdInfoResp>() {
                        @Override
                        public void onSuccess(AdInfoResp model) {
                            if (FunUtils.INSTANCE.isSuccess(model.getCode())) {
                                if (model.getResult() != null) {
                                    FunUtils.INSTANCE.adConfigMd5Compare(getInstance().adConfigs, model.getResult());
                                }
                                getInstance().adConfigs = model.getResult();
                                EventBus.getDefault().post(new AdBeanRefreshEvent());
                                // Unlike the periodic refetch, this path also posts
                                // RewardVideoEvent(false, 0) and does not persist the config.
                                EventBus.getDefault().post(new RewardVideoEvent(false, 0));
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            super.onFail(msg);
                            MLog.e("==========>>>> 广告配置重新获取 fail " + msg);
                        }

                        @Override
                        public Class<AdInfoResp> getClassType() {
                            return AdInfoResp.class;
                        }
                    });
                }
            }
        }, 0, 10000);
    }

    /**
     * Seconds counted toward the next periodic refetch, in steps of 10 and reset at 50.
     */
    private int adTimerTicks = 0;
    private int coin = 0;


    /**
     * Posts the value read back from PrefsManager rather than the argument, so listeners get what
     * was stored.
     */
    public static void setNightMode(boolean nightModel) {
        PrefsManager.setNightModel(nightModel);
        EventBus.getDefault().post(new NightModelEvent(PrefsManager.isNightModel()));
    }

    /**
     * Also writes the value under ad_overtime in SPUtils' default preferences; the timer later
     * zeroes only the field, not that stored value.
     */
    public void setAdFreeEndTime(long adFreeEndTime) {
        this.adFreeEndTime = adFreeEndTime;
        SPUtils.getInstance().put("ad_overtime", adFreeEndTime);
    }

    /**
     * Each part is applied only when present; a missing user_info leaves isVip and coin as they
     * were.
     */
    public void applySysInitBean(SysInitBean sysInitBean) {
        this.sysInitBean = sysInitBean;
        if (sysInitBean.getUser_info() != null) {
            XsApp.isVip = sysInitBean.getUser_info().is_vip() == 1;
            setCoin(sysInitBean.getUser_info().getCoin());
        }
        if (sysInitBean.getFree_time() != null) {
            setAdFreeEndTime(sysInitBean.getFree_time().getFree_expire());
        }

        if (sysInitBean.getSys_conf() != null) {
            setAdsChapterCount(sysInitBean.getSys_conf().getAds_chapter_count());
        }
    }

    /**
     * Logs the milliseconds since startTime, then resets it, so consecutive calls time each step
     * on its own.
     */
    private void logElapsed(String info) {
        MLog.e("耗时--" + info + " = " + (System.currentTimeMillis() - startTime));
        resetStartTime();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before any later startup code needs classes from them.
        MultiDex.install(base);
    }

    /**
     * Finds this process's name by matching its pid in the running-process list; returns null if
     * ActivityManager is unavailable or no entry matches.
     */
    private String currentProcessName() {
        String processName = null;
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> mProcessList = mActivityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : mProcessList) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                break;
            }
        }
        return processName;
    }

    /**
     * Cached after the first non-empty read. Reads MTA_CHANNEL from the application metadata,
     * where flag 128 is PackageManager.GET_META_DATA, and falls back to guan only when the package
     * is not found. If the key is absent, channel stays null and is read again on the next call.
     */
    public String getChannel() {

        if (!TextUtils.isEmpty(this.channel)) {
            return this.channel;
        } else {
            try {
                PackageManager packageManager = getInstance().getPackageManager();
                ApplicationInfo appInfo = packageManager.getApplicationInfo(getInstance().getPackageName(), 128);
                channel = appInfo.metaData.getString("MTA_CHANNEL");
            } catch (PackageManager.NameNotFoundException e1) {
                channel = "guan";
            }

        }

        return channel;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate, so getInstance is already non-null while the base class
        // initializes.
        instance = this;
        super.onCreate();
        String processName = currentProcessName();

        // Setup runs only in the main process, whose name equals the package name; a null name
        // also skips it.
        if (getPackageName().equals(processName)) {

            // Gives Glide its own view tag id, so its request tags do not collide with other
            // setTag uses on the same view.
            ViewTarget.setTagId(R.id.glide_tag);
            initSdks();

        }

    }

    /**
     * Device ids are fetched on a new thread, and IDHelper's callback stores them in BookApi.oaid.
     * Any exception is swallowed, which leaves oaid as it was.
     */
    private void initDeviceIds() {
        IDHelper idHelper = new IDHelper(new IDHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(@NonNull String ids) {
                BookApi.oaid = ids;
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    idHelper.getDeviceIds(XsApp.this);
                } catch (Exception e) {

                }
            }
        }).start();
    }

    private void resetStartTime() {
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Order matters: the crash handler comes first so that failures in later steps reach it, and
     * each logElapsed times only the step just before it.
     */
    private void initSdks() {
        resetStartTime();
        KLog.init(false);

        initCrashHandler();
        logElapsed("初始化全局异常崩溃");

        registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        logElapsed("注册生命周期");

        // Analytics, the ad SDK and device ids start only after consent; LaunchAt starts them
        // when the user agrees later.
        if (SPUtils.getInstance().getBoolean(AppPrefKeys.AGREE_PRIVATE, false)) {
            initConsentedSdks();
        }

        // Video views share one config backed by the ExoPlayer factory.
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                .setPlayerFactory(ExoMediaPlayerFactory.create())
                .build());

        Utils.init(this);
        logElapsed("Utilscode");

        // Runs off the main thread and returns before its timing log when consent is not stored.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MLog.e("--机型--->" + DeviceUtils.getModel());

                DeviceUtils.getModel().hashCode();

                boolean agree_private = SPUtils.getInstance().getBoolean(AppPrefKeys.AGREE_PRIVATE, false);
                if (!agree_private) {
                    return;
                }
                logElapsed("极光推送");
            }
        }).start();

        // Started whether or not consent is stored.
        startAdConfigTimer();

        //全局异常
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                MLog.e("============>>>> " + throwable.getMessage());
            }
        });
    }

    /** The SDKs that may start only after the user agreed to the privacy terms. */
    public void initConsentedSdks() {
        initDeviceIds();

        TCAgent.LOG_ON = false;
        TCAgent.init(this);
        logElapsed("TD统计");
        // The channel reported to Umeng comes from getChannel, so it reflects the manifest
        // metadata.
        UMConfigure.init(this, getString(R.string.umeng_key), getChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        logElapsed("友盟统计");
        // An ad SDK failure is logged and swallowed, so the rest of startup goes on.
        try {
            AdManager.INSTANCE.init(instance);
            logElapsed("=========>>> 广告sdk");

        } catch (Exception e) {
            MLog.e("=========>>> " + e.getMessage());
        }
    }

    /**
     * Crash screen with error details and a restart button that relaunches LaunchAt; a second
     * crash within 2000 ms of the last one is not shown again.
     */
    private void initCrashHandler() {
        CaocConfig.Builder.create()
                .backgroundMode(0)
                .enabled(true)
                .showErrorDetails(true)
                .showRestartButton(true)
                .trackActivities(true)
                .minTimeBetweenCrashesMs(2000)
                .errorDrawable(R.mipmap.ic_launcher)
                .restartActivity(LaunchAt.class)
                .apply();
    }

    public static XsApp getInstance() {
        return instance;
    }

    /**
     * Lazy: while the in-memory list is empty, each call reloads the cached list, and a null cache
     * keeps the empty list. An empty cached list is therefore reloaded on every call.
     */
    public List<Books.Book> getShelfList() {
        if (shelfList.size() == 0) {
            //从缓存中获取
            List<Books.Book> cacheList = PrefsManager.getShuJiaList();
            if (cacheList != null) {
                shelfList = cacheList;
            }

        }
        return shelfList;
    }

    public void setShelfList(List<Books.Book> shelfList) {
        this.shelfList = shelfList;
    }

    /**
     * Alias of getShelfList; both use the same field.
     */
    public List<Books.Book> getShuJiaList() {
        return getShelfList();
    }

    public void setShuJiaList(List<Books.Book> shelfList) {
        setShelfList(shelfList);
    }

    /**
     * Returns the same value as isAdFetchEnabled.
     */
    public boolean isFetchAd() {
        return adFetchEnabled;
    }

    public boolean isAdFetchEnabled() {
        return adFetchEnabled;
    }

    /**
     * Manual TCAgent page tracking; isEntry chooses start or end, so each start needs a matching
     * end with the same page name.
     */
    public void trackPage(String page, boolean isEntry) {
        if (isEntry) {
            TCAgent.onPageStart(instance, page);
        } else {
            TCAgent.onPageEnd(instance, page);
        }
    }

    public void trackEvent(String id) {
        TCAgent.onEvent(instance, id, "");
    }

    public void trackEventWithLabel(String id, String label) {
        TCAgent.onEvent(instance, id, label);
    }

    /**
     * Lazy fallback to the cached bean. On a cache hit it applies the same fields as
     * applySysInitBean, including writing ad_overtime again; if nothing is cached, it returns null
     * and tries again on the next call.
     */
    public SysInitBean getSysInitBean() {
        if (sysInitBean == null) {
            sysInitBean = PrefsManager.getSysInitBean();
            if (sysInitBean != null) {
                if (sysInitBean.getUser_info() != null) {
                    XsApp.isVip = sysInitBean.getUser_info().is_vip() == 1;
                    setCoin(sysInitBean.getUser_info().getCoin());
                }
                if (sysInitBean.getFree_time() != null) {
                    setAdFreeEndTime(sysInitBean.getFree_time().getFree_expire());
                }

                if (sysInitBean.getSys_conf() != null) {
                    setAdsChapterCount(sysInitBean.getSys_conf().getAds_chapter_count());
                }
            }
        }
        return sysInitBean;
    }

    /**
     * Defaults to 15; a server value of 0 or less is read back as 15, for example 0 becomes 15.
     */
    private int adsChapterCount = 15;

    public int getAdsChapterCount() {
        if (adsChapterCount <= 0) {
            adsChapterCount = 15;
        }
        return adsChapterCount;
    }

    public void setAdsChapterCount(int adsChapterCount) {
        this.adsChapterCount = adsChapterCount;
    }

    /**
     * Returns the same field as getCoin.
     */
    public int getCoin2() {
        return coin;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public long getAdFreeEndTime() {
        return adFreeEndTime;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
