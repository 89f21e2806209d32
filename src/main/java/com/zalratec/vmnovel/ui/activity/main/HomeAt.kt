/*
 * Hosts the main screen of the reading app: a bottom bar of up to five TabView tabs over a stack
 * of fragments, plus a start-side drawer that holds a mine page in some layouts. initTabs picks
 * the tabs, their fragments and the first selected tab from FunUtils.tmp_home_tab, fills tabMap,
 * and then subscribes to RxBus events. Those events switch tabs, toggle red-dot flags, open the
 * drawer, preload feed ads and settle reward-video results. App foreground and background
 * callbacks record timestamps that decide when the launch ad comes back and how long the app was
 * online. onClick, onNewIntent and the back key then move between tabs and exit, always by index
 * into the same fragments list.
 */
package com.zalratec.vmnovel.ui.activity.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.util.SparseArray
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.AppConstants
import com.zalratec.vmnovel.AppPrefKeys
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.CSJFeedEvent
import com.zalratec.vmnovel.data.entity.ExitRecommendEvent
import com.zalratec.vmnovel.data.entity.FindBookEvent
import com.zalratec.vmnovel.data.entity.GMFeedEvent
import com.zalratec.vmnovel.data.entity.GdtFeedEvent
import com.zalratec.vmnovel.data.entity.HomeTabEvent
import com.zalratec.vmnovel.ui.activity.classify.ClassifyRankAt
import com.zalratec.vmnovel.data.entity.ListenBookEvent
import com.zalratec.vmnovel.data.entity.OpenHomeDrawerEvent
import com.zalratec.vmnovel.data.entity.ReLoadChapterEvent
import com.zalratec.vmnovel.data.entity.RedDotFlagEvent
import com.zalratec.vmnovel.data.entity.RewardVideoCacheEvent
import com.zalratec.vmnovel.data.entity.TDFeedEvent
import com.zalratec.vmnovel.data.entity.UpdateBookFlagEvent
import com.zalratec.vmnovel.data.entity.WakeUpEvent
import com.zalratec.vmnovel.databinding.ActivityHomeBinding
import com.zalratec.vmnovel.mvvmhabit.base.BaseAt
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.ui.activity.feedback.FeedbackAt
import com.zalratec.vmnovel.ui.activity.launch.LaunchAt
import com.zalratec.vmnovel.ui.activity.main.bookcity.BookCityFragment
import com.zalratec.vmnovel.ui.activity.main.bookcity.BookCityFragment2
import com.zalratec.vmnovel.ui.activity.main.bookcity.BookCityFragment4
import com.zalratec.vmnovel.ui.activity.main.bookcity.BookCityPagerFragment
import com.zalratec.vmnovel.ui.activity.main.bookcity.BookCityPlainFragment
import com.zalratec.vmnovel.ui.activity.main.bookcity.BookCityPlayerFragment
import com.zalratec.vmnovel.ui.activity.main.bookcity.BookCityTabsFragment
import com.zalratec.vmnovel.ui.activity.main.bookrack.BookRackFragment
import com.zalratec.vmnovel.ui.activity.main.bookrack.BookRackFragment2
import com.zalratec.vmnovel.ui.activity.main.bookrack.BookRackGridFragment
import com.zalratec.vmnovel.ui.activity.main.bookrack.BookRackPlainFragment
import com.zalratec.vmnovel.ui.activity.main.classify.ClassifyListFragment
import com.zalratec.vmnovel.ui.activity.main.mine.MineFragment
import com.zalratec.vmnovel.ui.activity.main.mine.MineFragmentEight
import com.zalratec.vmnovel.ui.activity.main.mine.MineFragmentFour
import com.zalratec.vmnovel.ui.activity.main.mine.MineFragmentThree
import com.zalratec.vmnovel.ui.activity.main.mine.MineFragmentTwo
import com.zalratec.vmnovel.ui.activity.main.push.InviteCodeFg
import com.zalratec.vmnovel.ui.activity.main.rank.ClassifyRankFragment
import com.zalratec.vmnovel.ui.activity.main.rank.ClassifyRankThemeFragment
import com.zalratec.vmnovel.ui.activity.main.rank.Rank4Fg
import com.zalratec.vmnovel.ui.activity.main.rank.RankGenderFg2
import com.zalratec.vmnovel.ui.activity.main.rank.RankHeaderFg
import com.zalratec.vmnovel.ui.activity.main.rank.RankTabsFg
import com.zalratec.vmnovel.ui.activity.main.view.TabView
import com.zalratec.vmnovel.ui.service.InitializeService
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.manager.AdManagerCSJ
import com.zalratec.vmnovel.utils.manager.AdManagerGDT
import com.zalratec.vmnovel.utils.manager.AdManagerGM
import com.zalratec.vmnovel.utils.manager.AdManagerTD
import com.zalratec.vmnovel.utils.manager.PrefsManager
import com.zalratec.vmnovel.utils.manager.UserManager
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus

class HomeAt :
    BaseAt<ActivityHomeBinding, HomeVM>(),
    Utils.OnAppStatusChangedListener,
    View.OnClickListener {

    /**
     * Each position matches a bottom tab (index 0 is tab1, index 4 is tab5), because onClick shows
     * fragments by that index; adding or reordering entries in a layout branch must keep this
     * match.
     */
    var fragments: MutableList<Fragment> = mutableListOf()
    /**
     * Set once in initTabs to the fragment shown first; onClick does not reassign it.
     */
    lateinit var currentFg: Fragment
    /**
     * Keyed by HomeTabEvent tab constants; a key is absent when the current layout has no such
     * tab, which lets the event handlers fall back or skip.
     */
    var tabMap = SparseArray<TabView>()
    /**
     * Start of the current foreground span; onBackground subtracts it to get the online time.
     */
    var frontTime: Long = System.currentTimeMillis()
    /**
     * Time the app last went to the background; -1 until then and after the launch ad has been
     * triggered.
     */
    var backTime = -1L
    /**
     * The tab drawn as selected; onClick compares against it to ignore taps on the tab already
     * open.
     */
    lateinit var currentTab: TabView
    /**
     * Assigned only by the layout branches that put a MineFragment into the drawer container.
     */
    lateinit var mineFg: Fragment

    override fun getBarType(): Int = 2

    // App came back to the foreground: show the launch ad again after a long enough absence
    override fun onForeground(activity: Activity?) {
        // Ad fetching is enabled only while the app is in the foreground; onBackground clears it
        // again.
        XsApp.instance.adFetchEnabled = true
        frontTime = System.currentTimeMillis()
        // WakeUpEvent reaches the subscription made in subscribeEvents, which calls
        // FunUtils.openPassCode.
        RxBus.getDefault().post(WakeUpEvent())
        // The limit is show_ad_time seconds, or 300 when the config is missing, so by default the
        // gap must exceed 300 000 ms; e.g. 6 minutes away gives 360 000 ms and the launch ad is
        // shown.
        if (System.currentTimeMillis() - backTime > ((XsApp.instance.sysInitBean?.sys_conf?.show_ad_time ?: 300) * 1000)) {
            backTime = -1L
            // The launch page is opened only when ad position "1" is configured.
            if (FunUtils.isAdPosExist("1")) {
                LaunchAt.go(this, "backToForeground")
            }
        }
    }

    // App went to the background: report the online time and sync the bookshelf
    override fun onBackground(activity: Activity?) {
        XsApp.instance.adFetchEnabled = false
        backTime = System.currentTimeMillis()
        // Online time is sent in whole seconds; a 90 500 ms span is reported as 90.
        LogUpUtils.onLineTime(((System.currentTimeMillis() - frontTime) / 1000).toInt())
        if (UserManager.isLogin()) {
            // Bookshelf sync runs only for a logged-in user.
            FunUtils.syncShuJia(null)
        }
    }

    /**
     * Runs from initLaunchStats and again on every tab switch, so each visible page starts with
     * the same bar style: dark theme gets a transparent navigation bar with light status text,
     * otherwise the status-bar color with dark text.
     */
    private fun applyStatusBarStyle() {
        if (FunUtils.isDarkTheme()) {
            ImmersionBar.with(this)
                .reset()
                .navigationBarColor(R.color.transparent)
                .statusBarDarkFont(false)
                .init()
        } else {
            ImmersionBar.with(this)
                .reset()
                .navigationBarColor(R.color.colorStatusBar)
                .statusBarDarkFont(true)
                .init()
        }
    }
    override fun initLaunchStats() {
        applyStatusBarStyle()
        // The first-launch flag is cleared after one use, so firstLaunchTime keeps the time of the
        // very first launch.
        if (SPUtils.getInstance().getBoolean("firstlaunch", true)) {
            SPUtils.getInstance().put("firstlaunch", false)
            SPUtils.getInstance().put("firstLaunchTime", System.currentTimeMillis())
        }
        // The count read here is from before this launch; the first launch reads 0, so count == 1
        // means the second launch.
        val count = SPUtils.getInstance().getInt("launchCount", 0)
        MLog.e("===============>>> 启动次数 $count")
        // On the second launch the first read-start ad is scheduled read_start_ad_time seconds
        // ahead (2700 by default); e.g. 2700 gives now + 2 700 000 ms, and the span itself is
        // stored in ms as readStartAdRealReadTime.
        if (count == 1) {
            SPUtils.getInstance().put(
                "readStartAd",
                System.currentTimeMillis() + ((XsApp.instance.sysInitBean?.sys_conf?.read_start_ad_time ?: 2700) * 1000)
            )
            SPUtils.getInstance().put(
                "readStartAdRealReadTime",
                (XsApp.instance.sysInitBean?.sys_conf?.read_start_ad_time ?: 2700) * 1000
            )
        }
        // Stored only after the check above, so the next launch sees this launch counted.
        SPUtils.getInstance().put("launchCount", count + 1)
    }


    @SuppressLint("WrongConstant")
    private fun subscribeEvents() {
        // Each subscription below is delivered on the main thread because the handlers touch views
        // or the activity.
        val subUpdateFlag = RxBus.getDefault().toObservable(UpdateBookFlagEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { _ ->
                val haveNew = XsApp.instance.shuJiaList.size > 0 &&
                    XsApp.instance.shuJiaList.firstOrNull { it.has_new == 1 } != null
                // The ?. skips the update in layouts that have no shelf tab.
                tabMap[HomeTabEvent.TAB_SHUJIA]?.setFlag(haveNew)
            }
        val subRedDot = RxBus.getDefault().toObservable(RedDotFlagEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { send ->
                if (send.type == "9")
                    // Only red-dot type "9" is handled, and only layouts with a mine tab show it.
                    tabMap[HomeTabEvent.TAB_MINE]?.setFlag(PrefsManager.getRedDotNotify("9"))
            }
        val subHomeTab = RxBus.getDefault().toObservable(HomeTabEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { send ->
                // A layout without a classify or rank tab shows that page in ClassifyRankAt.
                tabMap[send.tab]?.performClick() ?: when (send.tab) {
                    HomeTabEvent.TAB_FENLEI -> ClassifyRankAt.launch(this, 5, "分类")
                    HomeTabEvent.TAB_RANK -> ClassifyRankAt.launch(this, 4, "排行")
                    else -> {}
                }
            }
        // The drawer is locked closed in initTabs, which blocks swipe gestures, so this event is
        // how it gets opened.
        val subDrawer = RxBus.getDefault().toObservable(OpenHomeDrawerEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { send ->
                if (send.isOpen) {
                    binding.drawerLayout.openDrawer(Gravity.START)
                    // The mine page data is reloaded each time the drawer opens.
                    if (mineFg is MineFragment) (mineFg as MineFragment).viewModel.refreshData()
                } else {
                    binding.drawerLayout.closeDrawer(Gravity.START)
                }
            }
        // The feed-ad events each preload an ad view for the given position with this activity as
        // context.
        val subCsj = RxBus.getDefault().toObservable(CSJFeedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { evt ->
                AdManagerCSJ.preLoadAdView(this, evt.adPosition)
            }
        val subGm = RxBus.getDefault().toObservable(GMFeedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { evt ->
                AdManagerGM.preLoadAdView(this, evt.adPosition)
            }
        val subGdt = RxBus.getDefault().toObservable(GdtFeedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { evt ->
                AdManagerGDT.preloadFeed(this, evt.adPosition)
            }
        val subWakeUp = RxBus.getDefault().toObservable(WakeUpEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { FunUtils.openPassCode(this) }
        // A reward video finished; the ad position decides what the user gets
        val subRewardVideo = RxBus.getDefault().toObservable(RewardVideoCacheEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { evt ->
                XsApp.instance.trackEventWithLabel(AppConstants.EVENT_REWARD_VIDEO, AppConstants.LABEL_REWARD_VIDEO_CACHE)
                // Positions not listed here only record the tracking event above.
                when (evt.adPosition) {
                    "10" -> viewModel.handleRewardVideo()
                    "16" -> viewModel.handleRewardVideoType(1)
                    "18" -> {
                        // The flag key carries today's date, so it marks the current day only;
                        // ReLoadChapterEvent goes over greenrobot EventBus, not RxBus, so its
                        // receivers must be registered there.
                        SPUtils.getInstance().put("readDailyRestDialog" + AppPrefKeys.todayDate, true)
                        EventBus.getDefault().post(ReLoadChapterEvent())
                    }
                    "19" -> viewModel.handleRewardVideo()
                    "21", "101" -> EventBus.getDefault().post(ListenBookEvent())
                    "103" -> {
                        // Position "103" pushes the next read-start ad forward by the same span as
                        // the second-launch setup in initLaunchStats.
                        val startSec = XsApp.instance.sysInitBean?.sys_conf?.read_start_ad_time ?: 2700
                        SPUtils.getInstance().put("readStartAd", System.currentTimeMillis() + (startSec * 1000))
                        SPUtils.getInstance().put("readStartAdRealReadTime", (XsApp.instance.sysInitBean?.sys_conf?.read_start_ad_time ?: 2700) * 1000)
                    }
                }
            }
        val subTd = RxBus.getDefault().toObservable(TDFeedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { evt ->
                AdManagerTD.preloadFeed(this, evt.adPosition)
            }
        val subExit = RxBus.getDefault().toObservable(ExitRecommendEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { evt ->
                viewModel.showExitRecommend(evt.bookId)
            }
        val subFindBook = RxBus.getDefault().toObservable(FindBookEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { evt ->
                viewModel.findBook(this, evt.bookId)
            }
        // All subscriptions are handed to the view model; a new RxBus subscription added above
        // must also be added here.
        viewModel.addSubscribe(subFindBook)
        viewModel.addSubscribe(subWakeUp)
        viewModel.addSubscribe(subUpdateFlag)
        viewModel.addSubscribe(subRedDot)
        viewModel.addSubscribe(subHomeTab)
        viewModel.addSubscribe(subDrawer)
        viewModel.addSubscribe(subCsj)
        viewModel.addSubscribe(subGm)
        viewModel.addSubscribe(subGdt)
        viewModel.addSubscribe(subRewardVideo)
        viewModel.addSubscribe(subTd)
        viewModel.addSubscribe(subExit)
        // Home shown after the start: a code on the clipboard is answered now
        RxBus.getDefault().post(WakeUpEvent())
    }

    /**
     * Returns the MTA_CHANNEL meta-data value from the app manifest, or "guan" when the package
     * lookup throws NameNotFoundException.
     */
    fun getMtaChannel(): String? {
        return try {
            XsApp.instance.packageManager.getApplicationInfo(
                XsApp.instance.packageName, PackageManager.GET_META_DATA
            ).metaData.getString("MTA_CHANNEL")
        } catch (e: PackageManager.NameNotFoundException) {
            "guan"
        }
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.at_home
    }

    /**
     * Called through the base class; super.initTabs runs first, then events are subscribed before
     * any tab or fragment exists, so early events find tabMap still empty and their ?. calls do
     * nothing.
     */
    override fun initTabs() {
        super.initTabs()
        subscribeEvents()
        // The initialize service starts only when ad fetching is currently enabled.
        if (XsApp.instance.adFetchEnabled) {
            InitializeService.start(this)
        }
        // The drawer stays shut to gestures in every layout; OpenHomeDrawerEvent can still open it
        // in code.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        // The home tab layout variant decides the tabs, the fragments and the initially selected index
        val index = when (FunUtils.tmp_home_tab) {
            "1" -> {
                // Layout "1" shows shelf, city, classify and rank tabs, hides tab5, and puts
                // MineFragment in the drawer container instead of a tab.
                findViewById<TabView>(R.id.tab1).setTab("书架", R.drawable.ic_home_tab1_shujia, R.drawable.ic_home_tab1_shujia_checked)
                findViewById<TabView>(R.id.tab2).setTab("书城", R.drawable.ic_home_tab1_sc, R.drawable.ic_home_tab1_sc_checked)
                findViewById<TabView>(R.id.tab3).setTab("分类", R.drawable.ic_home_tab1_classify, R.drawable.ic_home_tab1_classify_checked)
                findViewById<TabView>(R.id.tab4).setTab("排行", R.drawable.ic_home_tab1_rank, R.drawable.ic_home_tab1_rank_checked)
                tabMap.put(HomeTabEvent.TAB_SHUJIA, findViewById(R.id.tab1))
                tabMap.put(HomeTabEvent.TAB_SHUCHENG, findViewById(R.id.tab2))
                tabMap.put(HomeTabEvent.TAB_FENLEI, findViewById(R.id.tab3))
                tabMap.put(HomeTabEvent.TAB_RANK, findViewById(R.id.tab4))
                findViewById<TabView>(R.id.tab5).visibility = View.GONE
                // Sub-variants from FunUtils pick which concrete fragment fills each slot; unknown
                // values fall to the else choice.
                when (FunUtils.tmp_book_rack) {
                    "2" -> fragments.add(BookRackPlainFragment())
                    else -> fragments.add(BookRackFragment())
                }
                when {
                    FunUtils.tmp_book_city == "1" -> fragments.add(BookCityFragment2())
                    FunUtils.tmp_book_city == "4" -> fragments.add(BookCityPagerFragment())
                    FunUtils.tmp_book_city == "5" -> fragments.add(BookCityTabsFragment())
                    else -> fragments.add(BookCityFragment())
                }
                when (FunUtils.tmp_classify) {
                    "1" -> fragments.add(ClassifyListFragment.newInstance())
                    "5" -> fragments.add(ClassifyListFragment.newInstance(6))
                    else -> fragments.add(ClassifyListFragment())
                }
                when (FunUtils.tmp_rank) {
                    "1" -> fragments.add(RankHeaderFg())
                    "3" -> fragments.add(RankGenderFg2())
                    "5" -> fragments.add(ClassifyRankThemeFragment())
                    "6" -> fragments.add(RankTabsFg())
                    else -> fragments.add(ClassifyRankFragment())
                }
                mineFg = MineFragment()
                FragmentUtils.add(supportFragmentManager, mineFg, binding.mineContainer.id)
                if (FunUtils.isDarkTheme()) {
                    binding.tabBar.setBackgroundColor(getResColor(R.color._2A313A))
                    binding.tabLine.visibility = View.GONE
                }
                // Starts on the city tab (tab2).
                1
            }
            "2" -> {
                // Layout "2" has no classify or rank tab, so those HomeTabEvents go to
                // ClassifyRankAt.
                findViewById<TabView>(R.id.tab1).setTab("书架")
                findViewById<TabView>(R.id.tab2).setTab("精选")
                findViewById<TabView>(R.id.tab3).setTab("有声书")
                findViewById<TabView>(R.id.tab4).setTab("我的")
                findViewById<TabView>(R.id.tab5).visibility = View.GONE
                tabMap.put(HomeTabEvent.TAB_SHUJIA, findViewById(R.id.tab1))
                tabMap.put(HomeTabEvent.TAB_SHUCHENG, findViewById(R.id.tab2))
                tabMap.put(HomeTabEvent.TAB_PLAYER, findViewById(R.id.tab3))
                tabMap.put(HomeTabEvent.TAB_MINE, findViewById(R.id.tab4))
                fragments.add(BookRackPlainFragment())
                fragments.add(BookCityFragment())
                fragments.add(BookCityPlayerFragment())
                fragments.add(MineFragmentTwo())
                // Starts on the shelf tab (tab1).
                0
            }
            "3" -> {
                // Layout "3" puts the city first: tab1 maps to TAB_SHUCHENG and tab2 to
                // TAB_SHUJIA, matching the fragment order below.
                findViewById<TabView>(R.id.tab1).setTab("首页", R.drawable.ic_home_tab3_sc, R.drawable.ic_home_tab3_sc_checked)
                findViewById<TabView>(R.id.tab2).setTab("书架", R.drawable.ic_home_tab3_shujia, R.drawable.ic_home_tab3_shujia_checked)
                findViewById<TabView>(R.id.tab3).setTab("我的", R.drawable.ic_home_tab3_mine, R.drawable.ic_home_tab3_mine_checked)
                tabMap.put(HomeTabEvent.TAB_SHUJIA, findViewById(R.id.tab2))
                tabMap.put(HomeTabEvent.TAB_SHUCHENG, findViewById(R.id.tab1))
                tabMap.put(HomeTabEvent.TAB_MINE, findViewById(R.id.tab3))
                findViewById<TabView>(R.id.tab4).visibility = View.GONE
                findViewById<TabView>(R.id.tab5).visibility = View.GONE
                if ("3" == FunUtils.tmp_book_city) {
                    fragments.add(BookCityPlainFragment())
                } else {
                    fragments.add(BookCityFragment2())
                }
                fragments.add(BookRackGridFragment())
                fragments.add(MineFragmentThree())
                0
            }
            "4" -> {
                // Layout "4" also puts the city on tab1 and the shelf on tab2; its third tab maps
                // to TAB_RANK.
                findViewById<TabView>(R.id.tab1).setTab("书城", R.drawable.ic_home_tab4_sc, R.drawable.ic_home_tab4_sc_checked)
                findViewById<TabView>(R.id.tab2).setTab("书架", R.drawable.ic_home_tab4_shujia, R.drawable.ic_home_tab4_shujia_checked)
                findViewById<TabView>(R.id.tab3).setTab("书荒", R.drawable.ic_home_tab4_rank, R.drawable.ic_home_tab4_rank_checked)
                findViewById<TabView>(R.id.tab4).setTab("我的", R.drawable.ic_home_tab4_mine, R.drawable.ic_home_tab4_mine_checked)
                tabMap.put(HomeTabEvent.TAB_SHUJIA, findViewById(R.id.tab2))
                tabMap.put(HomeTabEvent.TAB_SHUCHENG, findViewById(R.id.tab1))
                tabMap.put(HomeTabEvent.TAB_RANK, findViewById(R.id.tab3))
                tabMap.put(HomeTabEvent.TAB_MINE, findViewById(R.id.tab4))
                findViewById<TabView>(R.id.tab5).visibility = View.GONE
                if ("3" == FunUtils.tmp_book_city) {
                    fragments.add(BookCityPlainFragment())
                } else {
                    fragments.add(BookCityFragment2())
                }
                fragments.add(BookRackFragment2())
                // With tmp_rank "5" the third slot is a ClassifyListFragment built with 8 and "书荒"
                // instead of Rank4Fg.
                if ("5" == FunUtils.tmp_rank) {
                    fragments.add(ClassifyListFragment.newInstance(8, "书荒"))
                } else {
                    fragments.add(Rank4Fg())
                }
                fragments.add(MineFragmentFour())
                if (FunUtils.isDarkTheme()) {
                    binding.tabBar.setBackgroundColor(getResColor(R.color._2A313A))
                    binding.tabLine.visibility = View.GONE
                }
                0
            }
            "5" -> {
                // Layout "5" uses all five tabs and starts on the city tab (index 1).
                findViewById<TabView>(R.id.tab1).setTab("书架", R.drawable.ic_home_tab3_shujia, R.drawable.ic_home_tab3_shujia_checked)
                findViewById<TabView>(R.id.tab2).setTab("书城", R.drawable.ic_home_tab3_sc, R.drawable.ic_home_tab3_sc_checked)
                findViewById<TabView>(R.id.tab3).setTab("分类", R.drawable.ic_home_tab1_classify, R.drawable.ic_home_tab1_classify_checked)
                findViewById<TabView>(R.id.tab4).setTab("排行", R.drawable.ic_home_tab1_rank, R.drawable.ic_home_tab1_rank_checked)
                findViewById<TabView>(R.id.tab5).setTab("我的", R.drawable.ic_home_tab3_mine, R.drawable.ic_home_tab3_mine_checked)
                tabMap.put(HomeTabEvent.TAB_SHUJIA, findViewById(R.id.tab1))
                tabMap.put(HomeTabEvent.TAB_SHUCHENG, findViewById(R.id.tab2))
                tabMap.put(HomeTabEvent.TAB_FENLEI, findViewById(R.id.tab3))
                tabMap.put(HomeTabEvent.TAB_RANK, findViewById(R.id.tab4))
                tabMap.put(HomeTabEvent.TAB_MINE, findViewById(R.id.tab5))
                fragments.add(BookRackGridFragment())
                if ("3" == FunUtils.tmp_book_city) {
                    fragments.add(BookCityPlainFragment())
                } else {
                    fragments.add(BookCityFragment2())
                }
                when (FunUtils.tmp_classify) {
                    "1" -> fragments.add(ClassifyListFragment.newInstance())
                    "5" -> fragments.add(ClassifyListFragment.newInstance(6))
                    else -> fragments.add(ClassifyListFragment())
                }
                if ("3" == FunUtils.tmp_rank) {
                    fragments.add(RankGenderFg2())
                } else {
                    fragments.add(ClassifyRankThemeFragment())
                }
                fragments.add(MineFragmentThree())
                1
            }
            "6" -> {
                // Layout "6" adds a TAB_PUSH tab holding InviteCodeFg and starts on the city tab.
                findViewById<TabView>(R.id.tab1).setTab("书架", R.drawable.ic_home_tab1_shujia, R.drawable.ic_home_tab1_shujia_checked)
                findViewById<TabView>(R.id.tab2).setTab("书城", R.drawable.ic_home_tab1_sc, R.drawable.ic_home_tab1_sc_checked)
                findViewById<TabView>(R.id.tab3).setTab("排行", R.drawable.ic_home_tab4_rank, R.drawable.ic_home_tab4_rank_checked)
                findViewById<TabView>(R.id.tab4).setTab("推广", R.drawable.ic_home_tab1_rank, R.drawable.ic_home_tab1_rank_checked)
                findViewById<TabView>(R.id.tab5).setTab("我的", R.drawable.ic_home_tab3_mine, R.drawable.ic_home_tab3_mine_checked)
                tabMap.put(HomeTabEvent.TAB_SHUJIA, findViewById(R.id.tab1))
                tabMap.put(HomeTabEvent.TAB_SHUCHENG, findViewById(R.id.tab2))
                tabMap.put(HomeTabEvent.TAB_RANK, findViewById(R.id.tab3))
                tabMap.put(HomeTabEvent.TAB_PUSH, findViewById(R.id.tab4))
                tabMap.put(HomeTabEvent.TAB_MINE, findViewById(R.id.tab5))
                fragments.add(BookRackFragment())
                fragments.add(BookCityFragment())
                fragments.add(RankTabsFg())
                fragments.add(InviteCodeFg())
                fragments.add(MineFragmentTwo())
                1
            }
            "7" -> {
                // Layout "7" builds the same tabs, fragments, drawer page and dark-theme bar as
                // layout "1".
                findViewById<TabView>(R.id.tab1).setTab("书架", R.drawable.ic_home_tab1_shujia, R.drawable.ic_home_tab1_shujia_checked)
                findViewById<TabView>(R.id.tab2).setTab("书城", R.drawable.ic_home_tab1_sc, R.drawable.ic_home_tab1_sc_checked)
                findViewById<TabView>(R.id.tab3).setTab("分类", R.drawable.ic_home_tab1_classify, R.drawable.ic_home_tab1_classify_checked)
                findViewById<TabView>(R.id.tab4).setTab("排行", R.drawable.ic_home_tab1_rank, R.drawable.ic_home_tab1_rank_checked)
                tabMap.put(HomeTabEvent.TAB_SHUJIA, findViewById(R.id.tab1))
                tabMap.put(HomeTabEvent.TAB_SHUCHENG, findViewById(R.id.tab2))
                tabMap.put(HomeTabEvent.TAB_FENLEI, findViewById(R.id.tab3))
                tabMap.put(HomeTabEvent.TAB_RANK, findViewById(R.id.tab4))
                findViewById<TabView>(R.id.tab5).visibility = View.GONE
                when (FunUtils.tmp_book_rack) {
                    "2" -> fragments.add(BookRackPlainFragment())
                    else -> fragments.add(BookRackFragment())
                }
                when {
                    FunUtils.tmp_book_city == "1" -> fragments.add(BookCityFragment2())
                    FunUtils.tmp_book_city == "4" -> fragments.add(BookCityPagerFragment())
                    FunUtils.tmp_book_city == "5" -> fragments.add(BookCityTabsFragment())
                    else -> fragments.add(BookCityFragment())
                }
                when (FunUtils.tmp_classify) {
                    "1" -> fragments.add(ClassifyListFragment.newInstance())
                    "5" -> fragments.add(ClassifyListFragment.newInstance(6))
                    else -> fragments.add(ClassifyListFragment())
                }
                when (FunUtils.tmp_rank) {
                    "1" -> fragments.add(RankHeaderFg())
                    "3" -> fragments.add(RankGenderFg2())
                    "5" -> fragments.add(ClassifyRankThemeFragment())
                    "6" -> fragments.add(RankTabsFg())
                    else -> fragments.add(ClassifyRankFragment())
                }
                mineFg = MineFragment()
                FragmentUtils.add(supportFragmentManager, mineFg, binding.mineContainer.id)
                if (FunUtils.isDarkTheme()) {
                    binding.tabBar.setBackgroundColor(getResColor(R.color._2A313A))
                    binding.tabLine.visibility = View.GONE
                }
                1
            }
            "8" -> {
                // Layout "8" puts the city on tab1 with BookCityFragment4 unless tmp_book_city is
                // "3", and starts on it.
                findViewById<TabView>(R.id.tab1).setTab("首页", R.drawable.ic_home_tab3_sc, R.drawable.ic_home_tab3_sc_checked)
                findViewById<TabView>(R.id.tab2).setTab("书架", R.drawable.ic_home_tab3_shujia, R.drawable.ic_home_tab3_shujia_checked)
                findViewById<TabView>(R.id.tab3).setTab("排行", R.drawable.ic_home_tab1_rank, R.drawable.ic_home_tab1_rank_checked)
                findViewById<TabView>(R.id.tab4).setTab("我的", R.drawable.ic_home_tab3_mine, R.drawable.ic_home_tab3_mine_checked)
                tabMap.put(HomeTabEvent.TAB_SHUJIA, findViewById(R.id.tab2))
                tabMap.put(HomeTabEvent.TAB_SHUCHENG, findViewById(R.id.tab1))
                tabMap.put(HomeTabEvent.TAB_RANK, findViewById(R.id.tab3))
                tabMap.put(HomeTabEvent.TAB_MINE, findViewById(R.id.tab4))
                findViewById<TabView>(R.id.tab5).visibility = View.GONE
                if ("3" == FunUtils.tmp_book_city) {
                    fragments.add(BookCityPlainFragment())
                } else {
                    fragments.add(BookCityFragment4())
                }
                fragments.add(BookRackFragment())
                when (FunUtils.tmp_rank) {
                    "1" -> fragments.add(RankHeaderFg())
                    "3" -> fragments.add(RankGenderFg2())
                    "5" -> fragments.add(ClassifyRankThemeFragment())
                    "6" -> fragments.add(RankTabsFg())
                    else -> fragments.add(ClassifyRankFragment())
                }
                fragments.add(MineFragmentTwo())
                0
            }
            "9" -> {
                // Layout "9" has no rank tab, so TAB_RANK events open ClassifyRankAt.
                findViewById<TabView>(R.id.tab1).setTab("书架", R.drawable.ic_home_tab3_shujia, R.drawable.ic_home_tab3_shujia_checked)
                findViewById<TabView>(R.id.tab2).setTab("书城", R.drawable.ic_home_tab3_sc, R.drawable.ic_home_tab3_sc_checked)
                findViewById<TabView>(R.id.tab3).setTab("分类", R.drawable.ic_home_tab1_classify, R.drawable.ic_home_tab1_classify_checked)
                findViewById<TabView>(R.id.tab4).setTab("我的", R.drawable.ic_home_tab3_mine, R.drawable.ic_home_tab3_mine_checked)
                tabMap.put(HomeTabEvent.TAB_SHUJIA, findViewById(R.id.tab1))
                tabMap.put(HomeTabEvent.TAB_SHUCHENG, findViewById(R.id.tab2))
                tabMap.put(HomeTabEvent.TAB_FENLEI, findViewById(R.id.tab3))
                tabMap.put(HomeTabEvent.TAB_MINE, findViewById(R.id.tab4))
                findViewById<TabView>(R.id.tab5).visibility = View.GONE
                fragments.add(BookRackFragment())
                if ("3" == FunUtils.tmp_book_city) {
                    fragments.add(BookCityPlainFragment())
                } else {
                    fragments.add(BookCityFragment2())
                }
                when (FunUtils.tmp_classify) {
                    "1" -> fragments.add(ClassifyListFragment.newInstance())
                    "5" -> fragments.add(ClassifyListFragment.newInstance(6))
                    else -> fragments.add(ClassifyListFragment())
                }
                fragments.add(MineFragmentEight())
                1
            }
            else -> {
                0
            }
        }
        // Only tab1 or tab2 can be the first selected tab; every branch returns 0 or 1.
        currentTab = if (index == 1) findViewById<TabView>(R.id.tab2) else findViewById<TabView>(R.id.tab1)
        currentTab.setonSelected(true)
        currentFg = fragments[index]
        // The rank tabs read their arguments (isAct, gender): as tabs they get empty ones.
        fragments.forEach { it.arguments = it.arguments ?: Bundle() }
        // Adds every fragment to the container and shows only the one at index, hiding the others.
        FragmentUtils.add(supportFragmentManager, fragments, binding.fragmentContainer.id, index)
        // All five tabs share onClick; a tab set to GONE cannot be tapped but keeps the listener.
        findViewById<TabView>(R.id.tab1).setOnClickListener(this)
        findViewById<TabView>(R.id.tab2).setOnClickListener(this)
        findViewById<TabView>(R.id.tab3).setOnClickListener(this)
        findViewById<TabView>(R.id.tab4).setOnClickListener(this)
        findViewById<TabView>(R.id.tab5).setOnClickListener(this)
        viewModel.onHomeCreate(this)
        // A book id passed in by startFindBook
        val findBookId = intent.getIntExtra("14", 0)
        if (findBookId != 0) {
            viewModel.findBook(this, findBookId)
        }
    }

    /**
     * Tab views are told apart by identity, and the fragment index follows the tab position, not
     * the tab's meaning; e.g. in layout "3" tab2 shows fragments[1], the shelf.
     */
    override fun onClick(v: View) {
        val tabView = v as TabView
        // Tapping the already selected tab does nothing, so no tracking event is sent.
        if (currentTab === v) return
        currentTab.setonSelected(false)
        currentTab = tabView
        applyStatusBarStyle()

        if (v == findViewById<TabView>(R.id.tab1)) {
            FragmentUtils.showHide(0, fragments)
            XsApp.instance.trackEventWithLabel(AppConstants.EVENT_HOME_TAB, "tab1")
        } else if (v == findViewById<TabView>(R.id.tab2)) {
            FragmentUtils.showHide(1, fragments)
            XsApp.instance.trackEventWithLabel(AppConstants.EVENT_HOME_TAB, "tab2")
        } else if (v == findViewById<TabView>(R.id.tab3)) {
            FragmentUtils.showHide(2, fragments)
            XsApp.instance.trackEventWithLabel(AppConstants.EVENT_HOME_TAB, "tab3")
        } else if (v == findViewById<TabView>(R.id.tab4)) {
            FragmentUtils.showHide(3, fragments)
            XsApp.instance.trackEventWithLabel(AppConstants.EVENT_HOME_TAB, "tab4")
        } else if (v == findViewById<TabView>(R.id.tab5)) {
            FragmentUtils.showHide(4, fragments)
            XsApp.instance.trackEventWithLabel(AppConstants.EVENT_HOME_TAB, "tab5")
        }
        currentTab.setonSelected(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterAppStatusChangedListener(this)
    }

    /**
     * The first back press shows a toast and is consumed; a second press within EXIT_INTERVAL_MS
     * goes to the default handling. E.g. presses at 5000 and 5600 ms differ by 600, which is not
     * over 1000, so the second one passes on.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // An open drawer is closed first and the press ends there, without starting the exit
            // countdown.
            if (binding.drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                binding.drawerLayout.closeDrawer(Gravity.LEFT)
                return true
            }
            val now = System.currentTimeMillis()
            if (now - viewModel.lastBackTime > EXIT_INTERVAL_MS) {
                viewModel.lastBackTime = now
                ToastUtils.showShort("再按一次退出")
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            // setIntent makes later getIntent calls see this intent rather than the one that first
            // created the activity.
            setIntent(intent)
            // start defaults pushExtras to "10", so a plain start call brings the user to the
            // shelf tab; the shelf is found by title because it sits on tab1 or tab2 depending on
            // the layout.
            if (intent.getStringExtra(PUSH_EXTRAS_KEY) == "10") {
                if (findViewById<TabView>(R.id.tab1).tabTitle == "书架") {
                    // performClick goes through onClick, so selection, status bar and tracking
                    // update the same as a user tap.
                    findViewById<TabView>(R.id.tab1).performClick()
                } else if (findViewById<TabView>(R.id.tab2).tabTitle == "书架") {
                    findViewById<TabView>(R.id.tab2).performClick()
                }
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        viewModel.onHomeRestart(this)
    }

    override fun getPageName(): String = AppConstants.PAGE_HOME

    companion object HomeLauncher {
        private const val PUSH_EXTRAS_KEY = "PUSH_EXTRAS"
        private const val EXIT_INTERVAL_MS = 1000L
        /**
         * The book id travels under extra key "14", which initTabs reads when the activity is
         * created.
         */
        fun startFindBook(context: Context?, bookId: Int) {
            context?.startActivity(Intent(context, HomeAt::class.java).putExtra("14", bookId))
        }
        fun start(context: Context?, pushExtras: String? = "10") {
            context?.startActivity(Intent(context, HomeAt::class.java).putExtra(PUSH_EXTRAS_KEY, pushExtras))
        }
        /**
         * A missing qq_valid_number becomes "0"; with "0" or without QQ installed, the feedback
         * page opens instead.
         */
        fun contactQQ(context: Context?) {
            val valid = XsApp.instance.sysInitBean?.sys_conf?.qq_valid_number ?: "0"
            if (valid != "0" && AppUtils.isAppInstalled("com.tencent.mobileqq")) {
                // The uin value from the config is put into the QQ chat URI as it is; a failure to
                // start the activity shows a toast instead of crashing.
                val uri = Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=$valid")
                try {
                    context?.startActivity(Intent("android.intent.action.VIEW", uri))
                } catch (e: Exception) {
                    ToastUtils.showShort("客服QQ异常")
                }
            } else {
                FeedbackAt.Launcher.start(context!!)
            }
        }
        /**
         * Runs a Base64 round trip on a fixed string with flag 0 and logs the result after
         * encoding and after decoding; it has no callers in this class.
         */
        fun demoBase64() {
            val raw = "5Yaw5a+S5Y2D5Y+kIOS4h+eJqeWwpOmdmQrlv4PlrpzmsJTpnZkg5pyb5oiR54us56WeCuW/g+elnuWQiOS4gCDmsJTlrpznm7jpmo8K5oOz6KeB6Iul5L2ZIOS4h+WPmOS4jeaDigrml6Dll5Tml6Dnl7Qg5peg5qyy5peg5rGCCuaXoOiIjeaXoOW8gyDml6DkuLrml6DmiJE="
            // The encoded bytes are made from the string's bytes in the platform default charset,
            // and String(decoded) uses that charset again, so the decoded log should match raw.
            val encoded = Base64.encode(raw.toByteArray(), 0)
            val encodedStr = String(encoded)
            MLog.e("=========>>> 加密后：$encodedStr")
            val decoded = Base64.decode(encodedStr, 0)
            val decodedStr = String(decoded)
            MLog.e("=========>>> 解密密后：$decodedStr")
        }
    }
}
