/*
 * VIP activity built on BaseAt with the at_vip2 layout and VipVM. In initData it subscribes to
 * AliPayEvent on RxBus and, on the main thread, passes each pay url to the view model, then stores
 * the bookId extra. On resume, a pending orderId shows the VIP confirmation dialog once and is
 * then cleared.
 */
package com.zalratec.vmnovel.ui.activity.vip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.AliPayEvent
import com.zalratec.vmnovel.databinding.AtVip2Binding
import com.zalratec.vmnovel.mvvmhabit.base.BaseAt
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.utils.DialogUtils
import io.reactivex.android.schedulers.AndroidSchedulers

class Vip2At : BaseAt<AtVip2Binding, VipVM>() {

    private fun subscribeAliPay() {
        // The subscription is handed to the view model through addSubscribe instead of being kept
        // by the activity.
        viewModel.addSubscribe(RxBus.getDefault().toObservable(AliPayEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { openAliPayUrl(it) })
    }

    private fun openAliPayUrl(alipayEvent: AliPayEvent) {
        viewModel.payByUrl(alipayEvent.payUrl, this)
    }

    companion object {
        /**
         * No bookId extra is put here, so activities started this way get bookId 0.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, Vip2At::class.java))
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).reset().statusBarDarkFont(false).init()
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int = R.layout.at_vip2

    override fun getPageName(): String = "vip页面"

    override fun getVariableId(): Int = 2

    override fun initData() {
        super.initData()
        subscribeAliPay()
        // A missing bookId extra defaults to 0.
        viewModel.bookId = intent.getIntExtra("bookId", 0)
    }

    override fun onResume() {
        super.onResume()
        // Clearing orderId after showing the dialog keeps later resumes from showing it again.
        viewModel.orderId?.let {
            DialogUtils.showVipOpenSureDialog(this)
            viewModel.orderId = null
        }

    }

}
