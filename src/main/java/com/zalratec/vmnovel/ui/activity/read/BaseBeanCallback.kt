/*
 * Subscriber for `BaseBean` responses. It names `BaseBean` as its class type and leaves all
 * success handling to `SimpleSubscriber`.
 */
package com.zalratec.vmnovel.ui.activity.read

import com.zalratec.vmnovel.data.entity.BaseBean
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber

class BaseBeanCallback : SimpleSubscriber<BaseBean>() {

    override fun getClassType(): Class<BaseBean> {
        return BaseBean::class.java
    }

    override fun onSuccess(bean: BaseBean) {
        super.onSuccess(bean)
    }
}
