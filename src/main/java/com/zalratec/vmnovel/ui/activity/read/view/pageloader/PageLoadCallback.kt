/*
 * After a page load in any state but error, clears the speaking flag and restarts speech with the
 * given callback.
 */
package com.zalratec.vmnovel.ui.activity.read.view.pageloader

/**
 * 页面加载回调
 */
class PageLoadCallback(private val pageLoader: PageLoader, private val callback: (Boolean) -> Unit) : ((Int) -> Unit) {
    override fun invoke(state: Int) {
        if (state != PageLayout.PageSet.STATE_ERROR) {
            pageLoader.speaking = false
            pageLoader.startSpeaking(callback)
        }
    }
}
