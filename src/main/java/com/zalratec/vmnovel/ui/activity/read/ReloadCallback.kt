/*
 * Hides loading when a `SJCallBack` reports back, whatever the status, and reloads chapters only
 * when built with `reload` true.
 */
package com.zalratec.vmnovel.ui.activity.read

import com.zalratec.vmnovel.utils.FunUtils

class ReloadCallback(private val readAt: ReadAt, private val reload: Boolean) : FunUtils.SJCallBack {
    override fun callBack(status: Int) {
        readAt.hideLoading()
        if (reload) {
            readAt.reloadChapters()
        }
    }
}
