/*
 * Shows the default VIP screen, and its start method chooses which VIP screen variant to open.
 * Payment handling matches Vip4At: AliPay events from RxBus reach payByUrl on the main thread. A
 * pending orderId shows a confirmation dialog on resume. The book id travels as the "bookId" extra
 * into the view model.
 */
package com.zalratec.vmnovel.ui.activity.vip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.AliPayEvent
import com.zalratec.vmnovel.databinding.AtVipBinding
import com.zalratec.vmnovel.mvvmhabit.base.BaseAt
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.utils.DialogUtils
import com.zalratec.vmnovel.utils.FunUtils
import io.reactivex.android.schedulers.AndroidSchedulers

class VipAt : BaseAt<AtVipBinding, VipVM>() {
    override fun getPageTitle(): String {
        return "vip页面"
    }


    override fun getLayoutResId(savedInstanceState: Bundle?): Int {
        return R.layout.at_vip
    }

    override fun getBindingVariable(): Int= 2



    override fun setupImmersionBar() {
        ImmersionBar.with(this).reset().statusBarDarkFont(false).init()
    }

    override fun initView() {
        super.initView()

        subscribeAliPayEvent()
        // The default of 0 matches start's default bookId, so a launch without a book reads the
        // same either way.
        viewModel.bookId=intent.getIntExtra("bookId",0)
    }

    override fun onResume() {
        super.onResume()
        // Clearing orderId after the dialog keeps the dialog to one showing per order id.
        if (viewModel.orderId!=null){
            DialogUtils.showVipOpenSureDialog(this)
            viewModel.orderId=null
        }
    }

    private fun subscribeAliPayEvent() {

        val disposable = RxBus.getDefault().toObservable<AliPayEvent>(AliPayEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event -> openPayUrl(event) }
        // The view model owns this subscription's disposal, as in Vip4At.
        viewModel.addSubscribe(disposable)
    }

    private fun openPayUrl(event: AliPayEvent) {
        viewModel.payByUrl(event.payUrl,this@VipAt)
    }

    companion object {
        fun start(context: Context,bookId:Int=0) {
            // For example, tmp_vip "3" opens Vip3At. "1" and any value not listed fall back to
            // VipAt.
            val intent  = when(FunUtils.tmp_vip) {
                "1"->{
                    Intent(context, VipAt::class.java)
                }
                "2"->{
                    Intent(context, Vip2At::class.java)
                }
                "3"->{
                    Intent(context, Vip3At::class.java)
                }
                "4"->{
                    Intent(context, Vip4At::class.java)
                }
                else->{
                    Intent(context, VipAt::class.java)
                }
            }

            // The extra is added for every variant, so Vip4At receives the real book id here,
            // unlike through its own start method.
            intent.putExtra("bookId",bookId)

            context.startActivity(intent)
        }
    }


}
