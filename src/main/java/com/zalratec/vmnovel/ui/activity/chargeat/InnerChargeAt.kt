/*
 * Full-screen promotion page that shows the image from the "imgUrl" extra and, on tap, creates an
 * order from the "payParams" extra. That extra is a "|"-separated string whose first two parts are
 * the product id and the pay id. A progress dialog is shown while the order is created, and
 * PayOrderSubscriber dismisses it when the request finishes. The subscriber then routes the
 * payment: channel 12 is posted on RxBus as an AliPayEvent, POST orders are sent on a background
 * thread and the response opens in PayWebsiteAt, and any other method opens the url in an external
 * viewer.
 */
package com.zalratec.vmnovel.ui.activity.chargeat

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.AliPayEvent
import com.zalratec.vmnovel.data.entity.VipOrderResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.ui.activity.website.PayWebsiteAt
import com.zalratec.vmnovel.ui.dialog.OrderCreateDialog
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.OkHttpUtil
import com.zalratec.vmnovel.utils.imgloader.ImgLoader

import kotlinx.android.synthetic.main.at_vip_charge.*

import okhttp3.Headers

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class InnerChargeAt : BaseActivity() {

    companion object {
        /**
         * With a null context nothing is started.
         */
        fun start(context: Context?, imgUrl:String,payParams:String){
            val intent = Intent(context,InnerChargeAt::class.java)
            intent.putExtra("imgUrl",imgUrl)
            intent.putExtra("payParams",payParams)
            context?.apply {
                context.startActivity(intent)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.at_vip_charge
    }

    override fun getTitleText() = "内部充值活动页"

    override fun initView() {
        ivBack.setOnClickListener { closeSelf(it) }

        // If payParams is absent, no click listener is set and tapping does nothing. For example,
        // "3|7" splits into ["3","7"].
        intent.getStringExtra("payParams")?.split("|")?.let { params ->
            viewClick.setOnClickListener { payFromParams(params, it) }
        }
    }

    override fun loadData() {
        val img = intent.getStringExtra("imgUrl")
        ImgLoader.loadActiveImg(ivImg,img)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .reset()
                .fullScreen(true)
                .init()
    }

    private fun payFromParams(active: List<String>, view: View?) {
        // Needs at least two parts that parse as Int. Otherwise the tap throws
        // IndexOutOfBoundsException or NumberFormatException. For "3|7", productId is 3 and payId
        // is 7.
        val productId = active[0].toInt()
        val payId = active[1].toInt()
        payOrder(productId, payId)

    }

    private fun payOrder(productId: Int, payId: Int) {
        val orderDialog = OrderCreateDialog.create(this)
        orderDialog.show()
        // The dialog goes to the subscriber so it can be closed when the request ends.
        BookApi.getInstance().postOrder(productId, payId, 0)
                .subscribe(PayOrderSubscriber(orderDialog))
    }

    private fun closeSelf(view: View?) {
        finish()
    }

    /**
     * A nested, not inner, class, so it keeps no reference to the activity. Anything it launches
     * goes through the application context.
     */
    class PayOrderSubscriber(private val dialog: OrderCreateDialog?): SimpleSubscriber<VipOrderResp>() {

        /**
         * Dismisses the progress dialog whatever isSuccess is. The isShowing check skips a dialog
         * that is already closed.
         */
        override fun onFinish(isSuccess: Boolean, resp: VipOrderResp?, error: Throwable?) {
            super.onFinish(isSuccess, resp, error)
            if (dialog != null && dialog.isShowing)
                dialog.dismiss()
        }

        override fun onSuccess(t: VipOrderResp) {
            super.onSuccess(t)
            MLog.e("==========>>> 去支付：${GsonUtils.toJson(t)}")
            val result = t.result
            if (result != null) {
                // The url must be non-null here, or the !! throws.
                if (result.pay_channel == 12) {
                    RxBus.getDefault().post(AliPayEvent(result.url!!))
                } else {
                    if (result.method == "POST") {
                        // The empty string only starts the chain. The POST runs in map on the io
                        // scheduler, and its result is handled on the main thread.
                        Observable.just("")
                                .map { postRequest(result, it) }
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe {
                                    openPayWebsite(it)

                                }
                    } else {
                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from
                        // the application context, not an activity.
                        val uri = Uri.parse(result.url)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        XsApp.getInstance().startActivity(intent)
                    }
                }

            }


            val message = t.message
            // The server message is shown only when there is no result to act on.
            if (t.result == null && message != null)
                ToastUtils.showLong(message)
        }

        override fun onFail(reason: String) {
            super.onFail(reason)
            ToastUtils.showLong("下单失败，请稍后再试...")
        }

        override fun getClassType(): Class<VipOrderResp> {
            return VipOrderResp::class.java
        }


        /**
         * Rechecks the method and returns null for anything but POST. url, body and headers must
         * all be non-null, or the !! throws.
         */
        private fun postRequest(order: VipOrderResp.OrderBean, it: String): String? {
            var response : String? = null
            if (order.method == "POST"){
                response = OkHttpUtil.post(order.url!!, order.body!!, Headers.of(order.headers!!.toMutableMap()))
            }
            MLog.e("==========>>> $response")
            return response
        }


        /**
         * A null response opens nothing.
         */
        private fun openPayWebsite(response: String?) {
            response?.let {
                PayWebsiteAt.start(XsApp.getInstance(), it)
            }
        }

    }

}
