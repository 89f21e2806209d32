/*
 * A subscriber for responses parsed as BaseBean that adds no handling of its own to
 * SimpleSubscriber.
 */
package com.zalratec.vmnovel.utils.manager

import com.zalratec.vmnovel.data.entity.BaseBean
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber

class ApiBackSubscriber : SimpleSubscriber<BaseBean>() {
    override fun getClassType(): Class<BaseBean> {
        return BaseBean::class.java
    }
}
