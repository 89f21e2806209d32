/*
 * Takes the recommended-books response and adds at most its first three books to the activity's
 * recommend list. Failed responses and null or empty results leave the list as it is.
 */
package com.zalratec.vmnovel.ui.activity.read

import com.zalratec.vmnovel.data.entity.MultiBooksResp
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber

class RecommendBooksCallback(
    private val readAt: ReadAt
) : SimpleSubscriber<MultiBooksResp>() {

    override fun onFinish(s: Boolean, resp: MultiBooksResp?, e: Throwable?) {
        super.onFinish(s, resp, e)
        if (s) {
            val list = resp?.result
            if (list != null && list.isNotEmpty()) {
                // Items are appended without clearing the list, so repeated calls keep adding to
                // it.
                if (list.size > 3) {
                    readAt.getRecommendList().addAll(list.subList(0, 3))
                } else {
                    readAt.getRecommendList().addAll(list)
                }
            }
        }
    }

    override fun getClassType(): Class<MultiBooksResp> = MultiBooksResp::class.java
}
