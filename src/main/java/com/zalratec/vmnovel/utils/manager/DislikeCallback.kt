/*
 * Implements the ad SDK's dislike callback with empty handlers; only a cancel is logged.
 */
package com.zalratec.vmnovel.utils.manager

import android.util.Log

import com.bytedance.msdk.api.v2.GMDislikeCallback

//不喜欢
class DislikeCallback : GMDislikeCallback {
    override fun onShow() {}

    override fun onSelected(position: Int, value: String?) {
    }

    override fun onCancel() {
        Log.d("context", "dislike 点击了取消")
    }

    override fun onRefuse() {}
}
