package callback

import com.zalratec.vmnovel.data.entity.AdBean

/**
 * What the read views and their PageLoader report to the reading screen.
 */
interface ReadCallback {
    /** An API ad page was shown. */
    fun onAdReported(ad: AdBean)

    fun onAdLogged(ad: Any)

    fun onDataRefreshed()

    /** The "免广告" button of an ad page: the reward video. */
    fun onRewardVideoRequest()

    /** The pay panel's buy button. */
    fun onUnlockChapter()

    /** 1 the content failed to load, 2 no previous page, 3 no next page. */
    fun onTurnPageFail(code: Int)

    fun onFullScreenMenu()

    /** A tap in the middle of the page. */
    fun onMenuShow()

    /** The 1-based chapter now shown, after opening or crossing into it. */
    fun onChapterLoaded(chapter: Int)

    /** The coin icon of the pay panel. */
    fun onPayPromptNeeded()

    fun onBannerAdClick(ad: AdBean)

    fun onAdDebugLog(ad: Any)

    /** A chapter finished loading into the read view. */
    fun onPageReady()

    fun onSpeakClick()

    /** A page came up: its type, index in the chapter and whether it is the chapter's last. */
    fun onPageSwitch(method: Int, key: Int, draw: Boolean)

    /** The pay panel's auto-buy check. */
    fun onAutoBuyToggle()

    /** A chapter starts loading. */
    fun onChapterLoading()

    fun onPageIdle()

    /** A finger went down on the page. */
    fun onMenuHidden()

    /** A tap while the pages turn by themselves. */
    fun onStopAutoTurn()

    fun onRefreshViewport()
}
