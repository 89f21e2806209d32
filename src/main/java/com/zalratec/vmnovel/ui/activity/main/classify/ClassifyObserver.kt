/*
 * Handles one getClassify response for a ClassifyBlockFragment. On success it caches the response
 * under its type and shows the blocks. On failure it shows the cached copy for that type instead.
 * When either path finishes, it dismisses the dialog and, after type 1, starts type 2.
 */
package com.zalratec.vmnovel.ui.activity.main.classify

import com.zalratec.vmnovel.data.entity.ClassifyResp
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.utils.manager.PrefsManager

class ClassifyObserver constructor(private val type: Int, private val fragment : ClassifyBlockFragment) : SimpleSubscriber<ClassifyResp>() {

    override fun onFinish(success: Boolean, resp: ClassifyResp?, error: Throwable?) {
        super.onFinish(success, resp, error)
        fragment.dismissDialog()
        // after the first type is done, load the second one
        if (type == 1) {
            // Type 2 starts nothing further, so the chain stops after two requests.
            fragment.loadClassify(2)
        }
    }

    override fun onSuccess(resp: ClassifyResp) {
        super.onSuccess(resp)
        // The cache is keyed by type and the fixed value 1, and onFail reads it back with the same
        // pair.
        PrefsManager.setClassifyCache(resp, type, 1)
        val sex0Blocks = resp.result
        if (sex0Blocks != null) {
            fragment.showBlocks(type, sex0Blocks)
        }
    }

    override fun onFail(reason: String) {
        super.onFail(reason)
        val resp = PrefsManager.getClassifyCache(type, 1)
        val sex0Blocks = resp.result
        // When the cache holds no result list, nothing is shown and the layout stays as it was.
        if (sex0Blocks != null) {
            fragment.showBlocks(type, sex0Blocks)
        }
    }

    override fun getClassType(): Class<ClassifyResp> {
        return ClassifyResp::class.java
    }
}
