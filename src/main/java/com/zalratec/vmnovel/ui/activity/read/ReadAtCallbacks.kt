/*
 * Implements ReadCallback by turning read-view events into actions on the ReadAt activity:
 * page-turn failures, chapter changes, menu toggles, listening, ads and purchase prompts. Most
 * methods read and write the activity's state through ReadAt's static accessors (current chapter,
 * catalogs, dialogs, read view). The catalog is indexed with current chapter - 1, so those paths
 * need a loaded catalog and a current chapter of at least 1. Page switches go to showAd, which
 * picks an ad view by merchant code, falls back to getAdView, records lastAdKey and then schedules
 * an automatic page turn. Chapter loads update the current chapter, the catalog dialog, the saved
 * chapter name and the refresh button. They then post a ReadEvent and may open the VIP or buy
 * flow.
 */
package com.zalratec.vmnovel.ui.activity.read

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import callback.ReadCallback
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.activity.read.readmore.SpeakDg
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.data.entity.OpenStatus
import com.zalratec.vmnovel.data.entity.ReLoadChapterEvent
import com.zalratec.vmnovel.data.entity.ReadEvent
import com.zalratec.vmnovel.ui.activity.launch.SkipView
import com.zalratec.vmnovel.ui.activity.read.listen.ListenBookAt
import com.zalratec.vmnovel.ui.activity.read.readmore.ReadMoreDialog
import com.zalratec.vmnovel.ui.activity.videoad.RewardVideoActivity
import com.zalratec.vmnovel.ui.activity.vip.VipAt
import com.zalratec.vmnovel.utils.BDSpeakUtil
import com.zalratec.vmnovel.utils.DialogUtils
import com.zalratec.vmnovel.utils.FileUtils
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.ToastUtils
import com.zalratec.vmnovel.utils.manager.AdManager
import com.zalratec.vmnovel.utils.manager.AdManagerCSJ
import com.zalratec.vmnovel.utils.manager.AdManagerGDT
import com.zalratec.vmnovel.utils.manager.AdManagerGM
import com.zalratec.vmnovel.utils.manager.AdManagerTD
import com.zalratec.vmnovel.utils.manager.PrefsManager
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.model.GuidePage
import org.greenrobot.eventbus.EventBus

/** Read view callbacks for [ReadAt]: page turns, chapter changes, ads, purchases and listening. */
class ReadAtCallbacks(
    private val readAt: ReadAt
) : ReadCallback {

    // current chapter * 1000 + page index of the last ad shown, so the same ad is not loaded twice
    private var lastAdKey: Int = -100
    /**
     * Set by the first onPageReady after BDSpeakUtil.init runs. The accessors below let the
     * activity read or reset it, and resetting it to false makes the next onPageReady initialise
     * again.
     */
    private var ttsInitialized = false

    override fun onAdReported(ad: AdBean) {
        // Reports the ad without the extra argument that onBannerAdClick passes to apiBack.
        AdManager.apiBack(ad)
    }

    override fun onAdLogged(ad: Any) {
        MLog.e("==========>>>>")
    }

    override fun onDataRefreshed() {
        ReadAt.reloadAfterDataRefresh(readAt)
    }

    override fun onRewardVideoRequest() {
        // Opens the reward video screen with the fixed code "10" and the current book's id.
        RewardVideoActivity.start(readAt, "10", readAt.getBookInfo().book_id)
    }

    override fun onUnlockChapter() {
        // Three outcomes. If getCoin2() is 0, the VIP screen opens. If the current chapter is not
        // bought, the buy options show, with 2 when auto-buy is on and 1 otherwise. If it is
        // already bought, the chapter is reloaded.
        if (XsApp.getInstance().getCoin2() == 0) {
            VipAt.start(readAt, readAt.getBookInfo().book_id)
        } else if (!FunUtils.isBuyThisChapter(
                readAt.getBookInfo().book_id,
                ReadAt.getCatalogs(readAt)[ReadAt.getCurrentChapter(readAt) - 1]._id
            )
        ) {
            readAt.showBuyOptions(true, if (PrefsManager.isAutoBuy()) 2 else 1)
        } else {
            readAt.reloadChapter(ReLoadChapterEvent())
        }
    }

    override fun onTurnPageFail(code: Int) {
        // Code 1 may open the catalog and shows a toast, code 2 shows only a toast, and code 3
        // shows a toast or the read-more dialog; any other code does nothing.
        when (code) {
            1 -> {
                // The catalog dialog opens only when the book has a name, and the toast shows
                // either way. getCatalogDialog is asserted non-null, so the dialog must exist
                // before this path runs.
                if (!TextUtils.isEmpty(readAt.getBookInfo().book_name)) {
                    readAt.setLoadingState(true)
                    if (!ReadAt.isMenuVisible(readAt)) ReadAt.showMenu(readAt)
                    val catalogDialog = ReadAt.getCatalogDialog(readAt)!!
                    catalogDialog.showWithTitle(readAt.getBookInfo().book_name)
                }
                ToastUtils.showSingleLongToast("读取内容失败，请检查网络")
            }
            2 -> ToastUtils.showSingleLongToast("没有上一页啦")
            3 -> {
                // A negative book_id gets only a toast. Otherwise the read-more dialog is created
                // once, stored on the activity and reused, and the isShowing check keeps an open
                // dialog from being shown again.
                if (readAt.getBookInfo().book_id < 0) {
                    ToastUtils.showSingleLongToast("没有下一页啦")
                } else {
                    if (ReadAt.getReadMoreDialog(readAt) == null) {
                        ReadAt.setReadMoreDialog(
                            readAt,
                            ReadMoreDialog(
                                readAt,
                                readAt.getBookInfo().book_id,
                                readAt.getBookInfo().category_id,
                                readAt.getBookInfo().book_is_action == 1
                            )
                        )
                    }
                    val readMoreDialog = ReadAt.getReadMoreDialog(readAt)!!
                    if (!readMoreDialog.isShowing) readMoreDialog.show()
                }
            }
        }
    }

    override fun onFullScreenMenu() {
        // While the menu is open the read view handles the click; otherwise the menu opens and the
        // full-screen menu icon is made visible.
        if (ReadAt.isMenuVisible(readAt)) {
            ReadAt.getReadView(readAt)?.onFullScreenMenuClick()
        } else {
            ReadAt.showMenu(readAt)
            readAt.findViewById<ImageView>(R.id.iv_full_screen_menu).visibility = View.VISIBLE
        }
    }

    override fun onMenuShow() {
        // Sets the loading state even when the menu is already visible.
        readAt.setLoadingState(true)
        if (!ReadAt.isMenuVisible(readAt)) ReadAt.showMenu(readAt)
    }

    override fun onChapterLoaded(chapter: Int) {
        readAt.runOnUiThread {
            // Counts forward moves of exactly one chapter while ad position 19 exists. When
            // readCount reaches ReadAt.getAdLimit(), it is set to -1 and the video dialog opens.
            // Because the reset is to -1 and not 0, each later dialog needs limit + 1 such moves;
            // with a limit of 3 that is 4.
            if (chapter == ReadAt.getCurrentChapter(readAt) + 1 && FunUtils.isAdPosExist("19")) {
                readAt.readCount++
                if (readAt.readCount == ReadAt.getAdLimit()) {
                    readAt.readCount = -1
                    DialogUtils.showReadVideoDialog(
                        readAt, readAt.getBookInfo().book_id, "19"
                    )
                }
            }

            // Must be computed before setCurrentChapter below, since it compares the loaded
            // chapter against the old current chapter.
            val isChangePage = chapter > ReadAt.getCurrentChapter(readAt)

            if (isChangePage) {
                readAt.runOnUiThread {
                    if (FunUtils.isAdPosExist("103")) {
                        // The start-ad dialog is considered only when the read view is neither
                        // loading nor reports its chapter loaded.
                        val canShowEnd =
                            ReadAt.getReadView(readAt)?.loadingFlag == true
                                    || ReadAt.getReadView(readAt)?.isChapterLoaded() == true
                        if (!canShowEnd) {
                            val curTime = System.currentTimeMillis()
                            // readStartAd defaults to now, so a missing value passes the time
                            // check, while a stored time in the future blocks the dialog.
                            val lastTime = SPUtils.getInstance().getLong("readStartAd", curTime)
                            if (curTime >= lastTime) {
                                if (FunUtils.checkOpenStatus(OpenStatus.REAL_READTIME)) {
                                    // With the REAL_READTIME status open, the dialog also needs
                                    // readStartAdRealReadTime to be 0 or less.
                                    if (SPUtils.getInstance().getInt("readStartAdRealReadTime") <= 0) {
                                        DialogUtils.showReadStartAdDialog(
                                            readAt,
                                            readAt.getBookInfo().book_id
                                        )
                                    }
                                } else {
                                    DialogUtils.showReadStartAdDialog(readAt, readAt.getBookInfo().book_id)
                                }
                            }
                        }
                    }
                }
            }

            // From here on the new chapter is current. The catalog selection and scroll, the
            // chapter name saved under "Read_Book_" + book_id, and the refresh button all use it,
            // so the catalog must hold at least that many entries.
            ReadAt.setCurrentChapter(readAt, chapter)
            ReadAt.getCatalogDialog(readAt)?.chapterAdapter?.setSelectedIndex(ReadAt.getCurrentChapter(readAt))
            ReadAt.getCatalogDialog(readAt)?.scrollToChapter(ReadAt.getCurrentChapter(readAt))
            SPUtils.getInstance().put("Read_Book_" + readAt.getBookInfo().book_id, ReadAt.getCatalogs(readAt)[ReadAt.getCurrentChapter(readAt) - 1].chapter_name)
            updateRefreshButton()

            // ReadEvent(1, chapter) announces the chapter change; onPageReady posts ReadEvent(2,
            // 0) instead.
            EventBus.getDefault().post(ReadEvent(1, ReadAt.getCurrentChapter(readAt)))

            // Pay type 2 sends non-VIP users to the VIP screen when the current chapter's is_free
            // is non-zero. Pay type 4 checks the entry at index chapter, which is the chapter
            // after the current one in this 1-based scheme. That check is guarded by chapter <
            // catalogs.size, and it proceeds only if that chapter is non-free and not bought.
            if (FunUtils.getAppPayType() == 2 && ReadAt.getCatalogs(readAt)[ReadAt.getCurrentChapter(readAt) - 1].is_free != 0 && !XsApp.isVip) {
                VipAt.start(readAt, readAt.getBookInfo().book_id)
            } else if (ReadAt.getCurrentChapter(readAt) < ReadAt.getCatalogs(readAt).size
                && FunUtils.getAppPayType() == 4
                && ReadAt.getCatalogs(readAt)[ReadAt.getCurrentChapter(readAt)].is_free != 0
                && !FunUtils.isBuyThisChapter(
                    readAt.getBookInfo().book_id,
                    ReadAt.getCatalogs(readAt)[ReadAt.getCurrentChapter(readAt)]._id
                )
            ) {
                // Auto-buy shows buy options in mode 2. Otherwise the VIP screen opens only on a
                // forward move where the current chapter is non-free and coins are below
                // FunUtils.calcCoin of its words_count and the book's word_coin.
                if (PrefsManager.isAutoBuy()) {
                    readAt.showBuyOptions(false, 2)
                } else if (isChangePage
                    && ReadAt.getCatalogs(readAt)[ReadAt.getCurrentChapter(readAt) - 1].is_free != 0
                    && XsApp.getInstance().getCoin2() < FunUtils.calcCoin(
                        ReadAt.getCatalogs(readAt)[ReadAt.getCurrentChapter(readAt) - 1].words_count,
                        readAt.getBookInfo().word_coin
                    )
                ) {
                    ToastUtils.showToast("书币不足，请尽快充值")
                    VipAt.start(readAt, readAt.getBookInfo().book_id)
                }
            }
        }
    }

    override fun onPayPromptNeeded() {
        // Repeats the pay type 2 check from onChapterLoaded for the current chapter, without
        // changing any state.
        if (FunUtils.getAppPayType() == 2 && ReadAt.getCatalogs(readAt)[ReadAt.getCurrentChapter(readAt) - 1].is_free != 0) {
            if (!XsApp.isVip) {
                VipAt.start(readAt, readAt.getBookInfo().book_id)
            }
        }
    }

    override fun onBannerAdClick(ad: AdBean) {
        // Navigates to the banner target first, then reports the click with apiBack(ad, 1).
        FunUtils.bannerIntent(readAt, ad.jump_id, ad.book_id, ad.jump_url)
        AdManager.apiBack(ad, 1)
    }

    override fun onAdDebugLog(ad: Any) {
        MLog.e("==========>>>>")
    }

    override fun onPageReady() {
        readAt.prepareReadView()

        val page_load = readAt.findViewById<RelativeLayout>(R.id.rlBookReadRoot)
        // The refresh is posted on the root layout with a 200 ms delay, so it runs on the UI
        // thread after this method has returned.
        page_load.postDelayed(
            {
                readAt.refreshReadView()
            },
            200
        )

        showGuideDelayed()
        // The refresh button is re-evaluated only when the load-failure panel is already visible.
        if (readAt.findViewById<View>(R.id.llLoadFail).visibility == View.VISIBLE) updateRefreshButton()

        EventBus.getDefault().post(ReadEvent(2, 0))

        // BDSpeakUtil.init runs on the first onPageReady only, unless setTtsInitialized(false) is
        // called between calls.
        if (!ttsInitialized) {
            ttsInitialized = true
            BDSpeakUtil.init()
        }
    }

    override fun onSpeakClick() {
        // Does nothing without a read view. For any app id other than "aiquxs" the listen screen
        // opens. For "aiquxs" reading stops and SpeakDg opens with the remaining speaking time, or
        // -1 if the read view has gone.
        if (ReadAt.getReadView(readAt) == null) return
        if (FunUtils.getAppID() != "aiquxs") {
            ListenBookAt.start(readAt, readAt.getBookInfo())
        } else {
            ReadAt.getReadView(readAt)?.stopRead()
            val dialogSpeak = SpeakDg(
                readAt,
                ReadAt.getReadView(readAt)?.getLeftSpeakingTime() ?: -1
            )
            dialogSpeak.callback = SpeakDialogListener(readAt)
            dialogSpeak.show()
        }
    }

    override fun onPageSwitch(method: Int, key: Int, draw: Boolean) {
        readAt.runOnUiThread {
            readAt.updateSpeakingState(draw)
            // Methods 3, 7, 8 and 9 show an ad with merchant codes "2", "10", "3" and "8", using
            // type "9" when draw is true and "3" otherwise. Every other method hides the ad
            // container, the continue-read text and the free-ad row, and schedules the auto turn
            // with the user's delay.
            when (method) {
                3 -> showAd(key, if (draw) "9" else "3", "2")
                7 -> showAd(key, if (draw) "9" else "3", "10")
                8 -> showAd(key, if (draw) "9" else "3", "3")
                9 -> showAd(key, if (draw) "9" else "3", "8")
                else -> {
                    scheduleAutoTurnPage(false)
                    readAt.findViewById<FrameLayout>(R.id.flViewContainer).visibility = View.GONE
                    readAt.findViewById<TextView>(R.id.tvContinueRead).visibility = View.GONE
                    readAt.findViewById<LinearLayout>(R.id.llFreeAd).visibility = View.GONE
                }
            }
        }
    }

    override fun onAutoBuyToggle() {
        // Flips the stored auto-buy flag, then lets the read view refresh anything it has pending.
        PrefsManager.setAutoBuy(!PrefsManager.isAutoBuy())
        ReadAt.getReadView(readAt)?.refreshIfPending()
    }

    override fun onChapterLoading() {}

    override fun onPageIdle() {}

    override fun onMenuHidden() {
        ReadAt.reloadAdsAfterMenuHide(readAt)
    }

    override fun onStopAutoTurn() {
        val readProfitView = readAt.findViewById<SkipView>(R.id.readProfitView)
        // The auto-turn dialog is shown only while readProfitView is visible.
        if (readProfitView.visibility == View.VISIBLE) {
            readAt.runOnUiThread { DialogUtils.showAutoTurnPageDialog(readAt) }
        }
    }

    override fun onRefreshViewport() {
        readAt.refreshPageContent()
    }

    private fun showGuideDelayed() {
        val view = readAt.findViewById<SkipView>(R.id.readProfitView)
        view.postDelayed(
            {
                // Runs 500 ms after the call. Flip style 4 uses the thumb-slide guide layout, and
                // any other style uses the left/right layout.
                val layoutId = if (FunUtils.getDefaultFlipStyle() == 4) {
                    R.layout.guide_thumb_slide
                } else {
                    R.layout.guide_thumb_slide_leftright
                }
                NewbieGuide.with(readAt)
                    .setLabel("grid_view_guide")
                    .addGuidePage(GuidePage.newInstance().setLayoutRes(layoutId))
                    .show()
            },
            500
        )
    }

    fun getTtsInitialized(): Boolean = ttsInitialized

    fun setTtsInitialized(value: Boolean) {
        ttsInitialized = value
    }

    /**
     * One ad is loaded per current chapter * 1000 + page index key: showing the same ad page again
     * reuses the area without loading. The method always returns true.
     */
    fun showAd(chapter: Int, type: String, adMerchant: String = "2"): Boolean {
        // For example, current chapter 5 and chapter 2 give the key 5002. A matching key only
        // re-shows the container and the continue-read text, without fetching a new view.
        if (lastAdKey != ReadAt.getCurrentChapter(readAt) * 1000 + chapter) {
            val adView = when (adMerchant) {
                "2" -> AdManagerCSJ.getFeedAdView(readAt, type)
                "3" -> AdManagerGDT.getReadFeedAdView(readAt, type)
                "10" -> AdManagerTD.getReadFeedAdView(readAt, type)
                "8" -> AdManagerGM.getFeedAdView(readAt, type)
                else -> AdManagerCSJ.getFeedAdView(readAt, type)
            }
            (if (adView != null) adView else getAdView(type))?.let(::showAdView)
            lastAdKey = ReadAt.getCurrentChapter(readAt) * 1000 + chapter
        } else {
            showContinueReadOnly()
        }
        // Runs on both branches, always with the 3000 ms ad delay.
        scheduleAutoTurnPage(true)
        return true
    }

    fun scheduleAutoTurnPage(setupByAd: Boolean) {
        val readProfitView = readAt.findViewById<SkipView>(R.id.readProfitView)
        // Acts only while readProfitView is visible. Ad pages wait 3000 ms. Other pages wait
        // autoTurnPageTime seconds from preferences, which defaults to 20, giving 20 * 1000 =
        // 20000 ms.
        if (readProfitView.visibility == View.VISIBLE) {
            var delayTime = 3000
            if (!setupByAd) {
                delayTime = SPUtils.getInstance().getInt("autoTurnPageTime", 20) * 1000
            }
            ReadAt.scheduleAutoTurn(delayTime)
        }
    }

    fun getAdView(type: String): View? {
        // Tries the merchants in the order CSJ, GDT, TD, GM and takes the first that reports a
        // view for the type; returns null when none does.
        var adView: View? = null
        if (AdManagerCSJ.hasFeedAdView(type)) adView = AdManagerCSJ.getFeedAdView(readAt, type)
        else if (AdManagerGDT.hasFeedViewAd(type)) adView =
            AdManagerGDT.getReadFeedAdView(readAt, type)
        else if (AdManagerTD.hasFeedViewAd(type)) adView =
            AdManagerTD.getReadFeedAdView(readAt, type)
        else if (AdManagerGM.hasFeedAdView(type)) adView = AdManagerGM.getFeedAdView(readAt, type)
        return adView
    }

    fun showAdView(adView: View) {
        // The free-ad row appears only when ad position 10 exists.
        readAt.findViewById<FrameLayout>(R.id.flViewContainer).visibility = View.VISIBLE
        readAt.findViewById<TextView>(R.id.tvContinueRead).visibility = View.VISIBLE
        if (FunUtils.isAdPosExist("10")) {
            readAt.findViewById<LinearLayout>(R.id.llFreeAd).visibility = View.VISIBLE
        }

        // The container is emptied before adding, so it holds only the new ad view.
        readAt.findViewById<FrameLayout>(R.id.flViewContainer).removeAllViews()
        readAt.findViewById<FrameLayout>(R.id.flViewContainer).addView(adView)
    }

    fun showContinueReadOnly() {
        // Makes the same visibility changes as showAdView but keeps the container's current
        // contents.
        readAt.findViewById<FrameLayout>(R.id.flViewContainer).visibility = View.VISIBLE
        readAt.findViewById<TextView>(R.id.tvContinueRead).visibility = View.VISIBLE
        if (FunUtils.isAdPosExist("10")) {
            readAt.findViewById<LinearLayout>(R.id.llFreeAd).visibility = View.VISIBLE
        }
    }

    /**
     * Together with setLastAdKey, lets the activity read or reset the key. Setting a value that no
     * key matches makes the next showAd load a new view.
     */
    fun getLastAdKey(): Int = lastAdKey

    fun setLastAdKey(value: Int) {
        lastAdKey = value
    }

    private fun updateRefreshButton() {
        // Decides on the cached chapter file whether the load-failure panel shows. An empty file
        // restyles tvRefresh for night or day mode and shows llLoadFail unless flip style is 3,
        // while a non-empty file hides the panel.
        val chapterIndex = ReadAt.getCurrentChapter(readAt)
        // Returns early unless the current chapter is between 1 and the catalog size, so the index
        // chapterIndex - 1 below stays in range.
        if (chapterIndex <= 0 || chapterIndex - 1 >= ReadAt.getCatalogs(readAt).size) return
        val catalogs = ReadAt.getCatalogs(readAt)

        val content = FileUtils.loadStringFromFile(
            FileUtils.getChapterPath(readAt.getBookInfo().book_id, catalogs[chapterIndex - 1]._id)
        )
        if (TextUtils.isEmpty(content)) {
            if (PrefsManager.isNightModel()) {
                readAt.findViewById<TextView>(R.id.tvRefresh).setTextColor(
                    readAt.getResColor(R.color.chapter_content_night)
                )
                readAt.findViewById<TextView>(R.id.tvRefresh).setBackgroundResource(R.drawable.sp_read_refresh_cornor20_night)
            } else {
                readAt.findViewById<TextView>(R.id.tvRefresh).setTextColor(
                    readAt.getResColor(R.color.chapter_content_day)
                )
                readAt.findViewById<TextView>(R.id.tvRefresh).setBackgroundResource(R.drawable.sp_read_refresh_cornor20)
            }
            readAt.runOnUiThread {
                if (PrefsManager.getFlipStyle() != 3) {
                    readAt.findViewById<View>(R.id.llLoadFail).visibility = View.VISIBLE
                }
            }
        } else {
            readAt.runOnUiThread {
                readAt.findViewById<View>(R.id.llLoadFail).visibility = View.GONE
            }
        }
    }
}
