/*
 * Turns an API ad response into a plain callback. When the subscriber finishes, it logs the ids
 * and the response, then passes the result on.
 */
package com.zalratec.vmnovel.utils.manager

import com.blankj.utilcode.util.GsonUtils
import com.zalratec.vmnovel.data.entity.AdApiResp
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.utils.MLog

class ApiAdSubscriber(private val posId: Int, private val sdkId: Int, private val tagId: String, private val callback: (AdBean?) -> Unit) : SimpleSubscriber<AdApiResp>() {
    override fun onFinish(suc: Boolean, result: AdApiResp?, throwable: Throwable?) {
        super.onFinish(suc, result, throwable)
        // The response is logged as JSON, and a null result logs as the text null.
        MLog.e("==========>>> api广告数据 pos_id= $posId sdk_id = $sdkId tag_id = $tagId->  ${result?.let { GsonUtils.toJson(it) }} ")
        // The callback gets null whenever result is null, whatever the value of suc.
        callback(result?.result)
    }

    override fun getClassType(): Class<AdApiResp> {
        return AdApiResp::class.java
    }

}
