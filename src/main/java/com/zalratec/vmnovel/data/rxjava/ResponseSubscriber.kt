/*
 * Keeps the last value an RxJava 1 stream emits and, on completion, passes it to subclass
 * callbacks. A BaseBean value first has its data field run through ChapterContentUtil.decode and
 * parsed by Gson into getClassType() on an io thread, and is then delivered on the Android main
 * thread. Any other value is delivered right away on the thread that completes the stream.
 * onSuccess runs only for a non-null result, and onFinish follows each completion or error with
 * the success flag.
 */
package com.zalratec.vmnovel.data.rxjava

import android.text.TextUtils
import com.google.gson.Gson
import com.zalratec.vmnovel.data.entity.BaseBean
import com.zalratec.vmnovel.data.entity.TokenFailedEvent
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.utils.ChapterContentUtil
import com.zalratec.vmnovel.utils.MLog
import kotlin.jvm.internal.Ref
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

abstract class ResponseSubscriber<T> : Subscriber<T>() {

    /**
     * Each onNext overwrites this, so only the last emission reaches onSuccess.
     */
    protected var mT: T? = null

    abstract override fun onStart()
    abstract fun onSuccess(t: T)
    abstract fun onFail(msg: String)
    abstract fun onFinish(isSuc: Boolean, t: T?, e: Throwable?)
    abstract fun getClassType(): Class<T>

    override fun onNext(t: T?) {
        mT = t
    }

    override fun onCompleted() {
        // A Ref holder lets the lambda below set the flag that the finally block later reads.
        val suc = Ref.BooleanRef()

        if (mT is BaseBean) {
            Observable.just(mT as BaseBean).map { t ->
                try {
                    val jsonStr = ChapterContentUtil.decode((t as BaseBean).data, "ZKYm5vSUhvcG9IbXNZTG1pb2")
                    if (TextUtils.isEmpty(jsonStr)) {
                        // nothing decoded: the original response is kept
                    } else {
                        // mT is replaced by the parsed object; when decode returns an empty
                        // string, mT keeps the original response.
                        mT = Gson().fromJson(jsonStr, getClassType())
                    }
                } catch (e: Exception) {
                    // A decode or parse failure leaves mT null, so the subscriber below skips
                    // onSuccess and reports onFinish(false, null, null).
                    mT = null
                    MLog.e("===========>>> ${e.message}")
                }
                mT
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        try {

                            if (it != null) {
                                onSuccess(it)
                                suc.element = true
                            }
                            // token过期
                            if (mT is BaseBean) {
                                // This reads mT, which is the decoded object when one was
                                // produced, so a 10009 code in the parsed result posts
                                // TokenFailedEvent even after onSuccess has run.
                                if ((mT as BaseBean).code == 10009) {
                                    RxBus.getInstance().post(TokenFailedEvent())
                                }
                            }
                        } catch (e: Exception) {
                            // An exception thrown by onSuccess lands here with suc still false, so
                            // onFinish reports failure.
                            onFail("数据解析失败")
                            MLog.e("===========>>> ${e.message}")
                        }finally {
                            onFinish(suc.element, mT, null)
                        }
                    }
        } else {
            try {
                if (mT != null) {
                    try {
                        // On this path an exception from onSuccess is only logged: onFail is not
                        // called, and onFinish reports false.
                        onSuccess(mT!!)
                        suc.element = true
                    } catch (e: Exception) {
                        MLog.e("===========>>> ${e.message}")
                    }
                }
            } finally {
                onFinish(suc.element, mT, null)
            }
        }
    }

    override fun onError(e: Throwable?) {
        MLog.e("======>>> 接口报错：${getClassType().simpleName}-->${e?.message}")
        // onFail is skipped when the error has no message; onFinish still runs, and anything it
        // throws is swallowed.
        e?.message?.let { onFail(it) }
        try {
            onFinish(false, null, e)
        } catch (e: Exception) {
        }
    }
}
