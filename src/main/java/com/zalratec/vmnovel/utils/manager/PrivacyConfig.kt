/*
 * Supplies the ad SDK's privacy settings: phone-state use allowed, a fixed MAC address value, and
 * the adult age group.
 */
package com.zalratec.vmnovel.utils.manager

import com.bytedance.msdk.api.v2.GMAdConstant
import com.bytedance.msdk.api.v2.GMPrivacyConfig

/*
 * 隐私权限的信息， 用于声明权限信息有SDK下载广告
 */
class PrivacyConfig : GMPrivacyConfig() {
    override fun isCanUsePhoneState(): Boolean {
        return true
    }

    override fun getMacAddress(): String {
        return ""
    }

    override fun getAgeGroup(): GMAdConstant.ADULT_STATE {
        return GMAdConstant.ADULT_STATE.AGE_ADULT
    }
}
