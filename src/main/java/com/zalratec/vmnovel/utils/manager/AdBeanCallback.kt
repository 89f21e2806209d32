/*
 * Handles the result of one ad request and decrements AdManager.loadCount once, whether or not a
 * bean arrived.
 */
package com.zalratec.vmnovel.utils.manager

import com.zalratec.vmnovel.data.entity.AdBean

class AdBeanCallback(private var adPosition: String, private var index: Int, private var looperCount: Int) : (AdBean?) -> Unit {
    override fun invoke(adBean: AdBean?) {
        if (adBean != null) {
            // The counter drops before loadImgAd receives the stored position, index and
            // looperCount.
            AdManager.loadCount--
            AdManager.loadImgAd(adPosition, adBean, index, looperCount)
        } else {
            AdManager.loadCount--
        }
    }
}
