/*
 * Loads the feedback list from the server into the screen's adapter, with a loading dialog when
 * asked, and stops the pull-to-refresh once the request finishes.
 */
package com.zalratec.vmnovel.ui.activity.feedback

import android.app.Application
import com.zalratec.vmnovel.data.entity.FeedBackListResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.mvvmhabit.base.BaseViewModel
import kotlinx.android.synthetic.main.at_feedbacklist.*

/**
 * 意见反馈: the user's messages with the service's replies, newest first.
 */
class FeedbackViewModel(application: Application) : BaseViewModel<Nothing>(application) {

    fun loadFeedbackList(at: FeedbackAt, isRefresh: Boolean, isFirst: Boolean) {
        // The loading dialog shows only on the first load.
        fetchFeedbackList(at, isFirst)
    }

    fun fetchFeedbackList(at: FeedbackAt, showPb: Boolean) {
        if (showPb) at.showLoading()
        BookApi.getInstance().getFeedBackList(1).subscribe(object : SimpleSubscriber<FeedBackListResp>() {
            override fun onSuccess(t: FeedBackListResp) {
                // A missing result replaces the list with an empty one.
                at.feedBackAdapter.replaceData(t.result?.list ?: emptyList())
            }

            override fun onFinish(isSuc: Boolean, t: FeedBackListResp?, e: Throwable?) {
                // Runs on success and on failure, so the refresh indicator always stops.
                at.mRefresh.finishRefresh()
                if (showPb) at.dismissLoading()
            }

            override fun getClassType(): Class<FeedBackListResp> = FeedBackListResp::class.java
        })
    }
}
