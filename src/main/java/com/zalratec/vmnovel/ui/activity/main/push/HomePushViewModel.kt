/*
 * Fetches the invite code behind a loading dialog. The dialog opens before the request and closes
 * in onFinish. A non-null result is published through inviteData, and its invited_code, when
 * present, is stored in SPUtils under "inviteCode".
 */
package com.zalratec.vmnovel.ui.activity.main.push

import android.app.Application
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.data.entity.InviteCodeResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.mvvmhabit.base.BaseModel
import com.zalratec.vmnovel.mvvmhabit.base.BaseViewModel
import com.zalratec.vmnovel.mvvmhabit.bus.event.SingleLiveEvent

class HomePushViewModel(application: Application) : BaseViewModel<BaseModel>(application) {
    /**
     * SingleLiveEvent delivers each result once rather than replaying it to new observers.
     */
    var inviteData = SingleLiveEvent<InviteCodeResp.ResultBean>()

    fun loadInviteCode() {
        showDialog()
        BookApi.getInstance().inviteCode
            .subscribe(object : SimpleSubscriber<InviteCodeResp>() {
                // Dismissing here rather than in onSuccess pairs the dismissal with the showDialog
                // call above.
                override fun onFinish(success: Boolean, resp: InviteCodeResp?, error: Throwable?) {
                    super.onFinish(success, resp, error)
                    dismissDialog()
                }

                override fun onSuccess(t: InviteCodeResp) {
                    super.onSuccess(t)
                    t.result?.let {
                        inviteData.value = it
                        // The inner it shadows the result; a null code skips the preference write,
                        // but inviteData is still set.
                        it.invited_code?.also {
                            SPUtils.getInstance().put("inviteCode", it)
                        }
                    }
                }

                override fun getClassType(): Class<InviteCodeResp> {
                    return InviteCodeResp::class.java
                }
            })
    }
}
