/*
 * Shows a VIP purchase screen and passes payment events to VipVM. Each AliPayEvent posted on RxBus
 * is observed on the main thread, and its payUrl goes to payByUrl. When the screen resumes with a
 * non-null orderId, a confirmation dialog is shown once and the id is cleared.
 */
package com.zalratec.vmnovel.ui.activity.vip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import com.blankj.utilcode.util.BarUtils
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.AliPayEvent
import com.zalratec.vmnovel.databinding.AtVip4Binding
import com.zalratec.vmnovel.mvvmhabit.base.BaseAt
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.utils.DialogUtils
import io.reactivex.android.schedulers.AndroidSchedulers

class Vip4At : BaseAt<AtVip4Binding, VipVM>() {
    override fun getPageTitle(): String {
        return "vip页面"
    }


    override fun getLayoutResId(savedInstanceState: Bundle?): Int {
        return R.layout.at_vip4
    }

    override fun getBindingVariable(): Int= 2



    override fun setupImmersionBar() {
        ImmersionBar.with(this).reset().statusBarDarkFont(false).statusBarColor(R.color._2A313A).init()
    }

    override fun initView() {
        super.initView()
        (binding.titleBar.layoutParams as LinearLayout.LayoutParams).topMargin=BarUtils.getStatusBarHeight()
        binding.titleBar.setOnClickLeftListener { closeSelf() }

        subscribeAliPayEvent()
        // A missing extra gives 0. The start method below never adds this extra, so launches
        // through it always see 0.
        viewModel.bookId=intent.getIntExtra("bookId",0)

        DialogUtils.showShuJiaCommendDialog(this)
    }

    override fun onResume() {
        super.onResume()
        // orderId is cleared right after the dialog is shown, so later resumes do not show it
        // again until a new value is set.
        if (viewModel.orderId!=null){
            DialogUtils.showVipOpenSureDialog(this)
            viewModel.orderId=null
        }
    }

    private fun closeSelf() {
        finish()
    }

    private fun subscribeAliPayEvent() {

        val disposable = RxBus.getDefault().toObservable<AliPayEvent>(AliPayEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event -> openPayUrl(event) }
        // Handing the subscription to the view model lets the view model own its disposal.
        viewModel.addSubscribe(disposable)
    }

    private fun openPayUrl(event: AliPayEvent) {
        viewModel.payByUrl(event.payUrl,this@Vip4At)
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, Vip4At::class.java)
            context.startActivity(intent)
        }
    }


}
