/*
 * Gives each ResponseSubscriber callback an empty body, so subclasses override only getClassType
 * and what they need.
 */
package com.zalratec.vmnovel.data.rxjava

abstract class SimpleSubscriber<T> : ResponseSubscriber<T>() {

    override fun onStart() {
    }

    override fun onSuccess(t: T) {
    }


    override fun onFinish(isSuc: Boolean, t: T?, e: Throwable?) {
    }

    override fun onFail(msg: String) {
    }
}
