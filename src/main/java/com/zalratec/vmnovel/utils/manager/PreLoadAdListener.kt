/*
 * Preloads express feed ads for later use: each returned ad is rendered, and each rendered view is
 * appended to a shared list in AdManagerCSJ chosen by adPosition. Position "3" clears
 * isLoadingChapterCenter and "9" clears isLoadingChapterEnd on both error and load, while other
 * positions touch no flag. Show and click events go to AdManager.apiAdBack on every call, with no
 * per-view check.
 */
package com.zalratec.vmnovel.utils.manager

import android.view.View

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.zalratec.vmnovel.utils.MLog

class PreLoadAdListener(private val adPosition: String) : TTAdNative.NativeExpressAdListener {
    override fun onError(code: Int, message: String) {
        if(adPosition == "3") {
            AdManagerCSJ.isLoadingChapterCenter = false
        } else if (adPosition == "9"){
            AdManagerCSJ.isLoadingChapterEnd = false
        }
        MLog.e("=============>>> 穿山甲。。。。。。adPosition=$adPosition onError $code ---> $message")
    }

    override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
        if(adPosition == "3") {
            AdManagerCSJ.isLoadingChapterCenter = false
        } else if (adPosition == "9"){
            AdManagerCSJ.isLoadingChapterEnd = false
        }
        // A null or empty result stops here, after the loading flag has already been cleared.
        if (ads == null || ads.size == 0) return
        for (ad in ads) {
            ad.setExpressInteractionListener(object : TTNativeExpressAd.AdInteractionListener{
                override fun onAdShow(view: View?, type: Int) {
                    AdManager.apiAdBack(adPosition, 0, 1, "2")
                }

                // A render failure is only logged, so that ad adds no view to any list.
                override fun onRenderFail(view: View?, mgs: String?, code: Int) {
                    MLog.e("=============>>> 穿山甲。。。。。。" + adPosition + " onRenderFail")
                }

                override fun onAdDismiss() {}

                override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                    // Views go to ttReadFeedViews for "3", ttReadFeedEndViews for "9" and
                    // ttSCFeedViews for any other position; a null view is dropped.
                    if(view != null) {
                        if (adPosition == "3" ) {
                            AdManagerCSJ.ttReadFeedViews.add(view!!)
                            MLog.e("=======>>> CSJ 章节中 预存数量 " + AdManagerCSJ.ttReadFeedViews.size)
                        }else if (adPosition == "9"){
                            AdManagerCSJ.ttReadFeedEndViews.add(view!!)
                            MLog.e("=======>>> CSJ 章节末尾 预存数量 " + AdManagerCSJ.ttReadFeedEndViews.size)
                        } else {
                            AdManagerCSJ.ttSCFeedViews.add(view!!)
                        }
                    }
                }

                override fun onAdClicked(view: View?, type: Int) {
                    AdManager.apiAdBack(adPosition, 1, 1, "2")
                }
            })
            ad.render()
        }
    }
}
