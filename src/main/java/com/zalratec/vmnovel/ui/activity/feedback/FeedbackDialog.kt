/*
 * Collects a written feedback report, optionally with an attached image, and posts it to the
 * server together with the book and chapter ids. onCreate wires the buttons, hooks a text watcher
 * to the content field and subscribes to FeedbackFileEvent on RxBus. An image tap asks a
 * FeedbackAt host to open the album; the file event that comes back is previewed, compressed off
 * the main thread and uploaded, and the returned URL is kept in imgUrl. Submit reads the fields,
 * adds imgUrl only if an upload has already succeeded, sends the request and closes the dialog.
 * Every dismiss drops the bus subscription.
 */
package com.zalratec.vmnovel.ui.activity.feedback

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import com.blankj.utilcode.util.ToastUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.BaseBean
import com.zalratec.vmnovel.data.entity.FeedbackFileEvent
import com.zalratec.vmnovel.data.entity.UploadImgResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.mvvmhabit.base.BaseAt
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.mvvmhabit.bus.RxSubscriptions
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import id.zelory.compressor.Compressor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.dg_feedback.*
import java.io.File

/**
 * bookId and chapterId default to 0, so a dialog opened without them still sends "0" for both ids.
 */
class FeedbackDialog(val activity: Activity,private val bookId: Int = 0,private val chapterId: Int = 0, var chapterName: String = "") : Dialog(activity) {

    /**
     * Null until an upload succeeds; while null the img_url key is left out of the submitted map.
     */
    var imgUrl: String? = null
    /**
     * Kept so that dismiss can remove the same subscription that registerBus added to
     * RxSubscriptions.
     */
    private var busSubscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent);
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dg_feedback)
        setCanceledOnTouchOutside(false)
        tv_submit.setOnClickListener(this::onSubmitClick)
        rl_closeBtn.setOnClickListener (this::onCloseClick)
        ivImg.setOnClickListener(this::onImageClick)
        // The watcher turns the submit button grey and unclickable while the content is empty.
        re_feedback_cotent.addTextChangedListener(textWatcher)
        // Subscribing here pairs with the unregister in the overridden dismiss.
        registerBus()
    }

    private fun onSubmitClick(v: View) {
        submitFeedback()
    }

    private fun onCloseClick(v: View) {
        // The keyboard is hidden first, while the dialog's focused view still has a window token.
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        dismiss()
    }

    private fun onImageClick(view: View) {
        // Image picking is left to the host; any activity other than FeedbackAt makes the tap do
        // nothing.
        val a = activity
        if (a is FeedbackAt) {
            a.openAlbumWithPermission()
        }
    }

    private fun submitFeedback() {
        re_feedback_cotent.isClickable = false
        val content = re_feedback_cotent.text.toString()
        val contact = et_feedback_phone.text.toString()
        // An empty report shows a toast and returns without any request.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("反馈内容不能为空")
            return
        }
        val map = HashMap<String, String>()
        map["content"] = content
        map["contact"] = contact
        map["book_id"] = bookId.toString()
        map["chapter_id"] = chapterId.toString()
        map["chapter_name"] = chapterName
        // Both the null check and this read run on the main thread, where the upload callback also
        // writes imgUrl.
        if (imgUrl != null) map["img_url"] = imgUrl!!
        BookApi.getInstance().feedback(null, map)
            .subscribe(object : SimpleSubscriber<BaseBean>() {
                override fun getClassType(): Class<BaseBean> {
                    return BaseBean::class.java
                }

                override fun onSuccess(t: BaseBean) {
                    super.onSuccess(t)
                    re_feedback_cotent.isClickable = true
                    if (FunUtils.isSuccess(t.code)) {
                        ToastUtils.showShort("提交成功")
                    } else {
                        ToastUtils.showShort(t.message)
                    }
                    // The host's feedback list is reloaded after every response, whether or not
                    // the server accepted it.
                    activity.run {
                        if (this is FeedbackAt) loadFeedback(true, true)
                    }
                }

                override fun onFail(reason: String) {
                    super.onFail(reason)
                    MLog.e("========>>>> " + reason)
                    ToastUtils.showShort("提交失败，请稍后再试")
                }

            })
        // The dialog closes straight after subscribing, without waiting for the response; the
        // toast and list reload come later from the subscriber.
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        dismiss()
    }


    @SuppressLint("CheckResult")
    fun compressFile(file: File) {
        // The loading indicator shown here is closed in uploadImage's onFinish, which both
        // compression outcomes lead to.
        val a = activity
        if (a is BaseAt<*, *>) {
            a.showLoading()
        }
        // Compression runs on the io scheduler and its result is delivered on the main thread.
        Compressor(activity)
            .compressToFileAsFlowable(file)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onFileCompressed(it) }, { onCompressError(file, it) })
    }

    private fun onFileCompressed(file: File) {
        uploadImage(file)
    }

    // On compression failure the original file is uploaded instead
    private fun onCompressError(file: File, it: Throwable) {
        MLog.e("=======>>> " + it.message)
        uploadImage(file)
    }

    private fun onFeedbackFileEvent(it: FeedbackFileEvent) {
        // The preview uses the uncompressed file, so it appears before compression and upload
        // finish.
        ImgLoader.loadImgFile(ivImg, it.file)
        compressFile(it.file)
    }

    @SuppressLint("CheckResult")
    fun uploadImage(file: File): Unit {
        // The file goes to BookApi.uploadImg with the argument 1.
        val feedImg = BookApi.getInstance().uploadImg(file, 1)
        feedImg.subscribe(object : SimpleSubscriber<UploadImgResp>() {
            override fun onFinish(isSuccess: Boolean, resp: UploadImgResp?, e: Throwable?) {
                // Loading is dismissed whatever the outcome, since onFinish receives the success
                // flag and any error alike.
                val a = activity
                if (a is BaseAt<*, *>) {
                    a.dismissLoading()
                }
            }

            override fun getClassType(): Class<UploadImgResp> {
                return UploadImgResp::class.java
            }

            override fun onSuccess(t: UploadImgResp) {
                // A rejected upload leaves imgUrl as it was, so an earlier successful image stays
                // attached.
                if (FunUtils.isSuccess(t.code)) {
                    imgUrl = t.result?.url
                }
            }
        })
    }

    /**
     * Only onTextChanged acts; the content field decides whether submit can be pressed.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (TextUtils.isEmpty(s)) {
                tv_submit.setBackgroundResource(R.drawable.sp_grey_status_5)
                tv_submit.setTextColor(activity.resources.getColor(R.color._666666))
                tv_submit.isClickable = false
            } else {
                tv_submit.setBackgroundResource(R.drawable.sp_green_status_5)
                tv_submit.setTextColor(activity.resources.getColor(R.color.white))
                tv_submit.isClickable = true
            }
        }
    }

    /**
     * Every way of closing (close button, submit or a direct dismiss call) goes through here and
     * ends the bus subscription.
     */
    override fun dismiss() {
        unregisterBus()
        super.dismiss()
    }

    fun registerBus() {
        busSubscription = RxBus.getDefault()
            .toObservable(FeedbackFileEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onFeedbackFileEvent(it) }
        RxSubscriptions.add(busSubscription)
    }

    fun unregisterBus() {
        RxSubscriptions.remove(busSubscription)
    }
}
