/*
 * Sends a submitted work to the server on behalf of WorksAt. upload posts a cover image and stores
 * the returned url on the activity. submit posts the form fields with an optional file and closes
 * the screen only when the server's code counts as success. Both show the activity's loading
 * dialog before the request and hide it in onFinish, so the dialog goes away whether the call
 * succeeded or failed.
 */
package com.zalratec.vmnovel.ui.activity.works

import android.app.Application
import com.zalratec.vmnovel.data.entity.BaseBean
import com.zalratec.vmnovel.data.entity.UploadImgResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.mvvmhabit.base.BaseViewModel
import com.zalratec.vmnovel.utils.FunUtils
import com.blankj.utilcode.util.ToastUtils
import java.io.File

/**
 * 作品提交: the cover is uploaded first (its url kept in WorksAt.img_url), then the work is sent.
 */
class WorksViewModel(application: Application) : BaseViewModel<Nothing>(application) {

    fun upload(file: File, at: WorksAt) {
        at.showLoading()
        BookApi.getInstance().uploadImg(file, 1).subscribe(object : SimpleSubscriber<UploadImgResp>() {
            override fun onSuccess(t: UploadImgResp) {
                // A response without a result leaves img_url null, which replaces any url kept
                // from an earlier upload.
                at.img_url = t.result?.url
            }

            override fun onFinish(isSuc: Boolean, t: UploadImgResp?, e: Throwable?) {
                at.dismissLoading()
            }

            override fun getClassType(): Class<UploadImgResp> = UploadImgResp::class.java
        })
    }

    fun submit(file: File?, map: HashMap<String, String>, at: WorksAt) {
        at.showLoading()
        BookApi.getInstance().submitWorks(file, map).subscribe(object : SimpleSubscriber<BaseBean>() {
            override fun onSuccess(t: BaseBean) {
                if (FunUtils.isSuccess(t.code)) {
                    ToastUtils.showShort("提交成功")
                    at.finish()
                } else {
                    ToastUtils.showShort(t.message)
                }
            }

            override fun onFinish(isSuc: Boolean, t: BaseBean?, e: Throwable?) {
                at.dismissLoading()
            }

            override fun getClassType(): Class<BaseBean> = BaseBean::class.java
        })
    }
}
