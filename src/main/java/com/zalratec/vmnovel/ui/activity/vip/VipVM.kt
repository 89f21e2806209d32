/*
 * Backs the VIP purchase screen. onCreate seeds VIP status from the app's cached init data, loads
 * products and payment methods from BookApi into observable lists, refreshes the user's info and
 * starts a repeating one-day countdown. Product and pay-way item models write the chosen productId
 * and payId back into this outer model. They signal RecyclerView refreshes through
 * SingleLiveEvents, whose observers are attached by binding commands when the views bind. When
 * FunUtils.tmp_vip is "1", products, a divider and pay ways share observableList; otherwise each
 * kind lives in its own list. The pay button posts an order only once both ids are nonzero, then
 * dispatches on the returned pay_channel and method.
 */
package com.zalratec.vmnovel.ui.activity.vip

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.zalratec.vmnovel.AppConfig
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.AliPayEvent
import com.zalratec.vmnovel.data.entity.UserInfoResp
import com.zalratec.vmnovel.data.entity.VipAtResp
import com.zalratec.vmnovel.data.entity.VipOrderResp
import com.zalratec.vmnovel.data.network.BaseRepository
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.mvvmhabit.base.BaseItemViewModel
import com.zalratec.vmnovel.mvvmhabit.base.BaseViewModel
import com.zalratec.vmnovel.mvvmhabit.base.MultiItemViewModel
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.mvvmhabit.bus.event.SingleLiveEvent
import com.zalratec.vmnovel.ui.activity.costrecord.CostChaptersAt
import com.zalratec.vmnovel.ui.activity.feedback.FeedbackAt
import com.zalratec.vmnovel.ui.activity.website.PayWebsiteAt
import com.zalratec.vmnovel.ui.activity.website.WebsiteAt
import com.zalratec.vmnovel.ui.dialog.OrderCreateDialog
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.OkHttpUtil
import com.zalratec.vmnovel.utils.manager.UserManager

import command.BindingAction
import command.BindingCommand
import command.BindingConsumer

import me.tatarka.bindingcollectionadapter2.ItemBinding

import okhttp3.Headers

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class VipVM(application: Application) : BaseViewModel<BaseRepository>(application){
    /**
     * Set from order_id in a successful postOrder response.
     */
    var orderId: String? = null

    /**
     * Number of products from the last load. It bounds the product prefix of observableList and
     * the loops over the parallel product and coupon lists.
     */
    var productSize = 0
    /**
     * Number of pay methods. In observableList the pay ways are the last payWaySize entries, so
     * they sit at indices size-payWaySize up to size-1.
     */
    var payWaySize = 0
    /**
     * 0 means no product is chosen, and onPayClick will not order. It is set by a ProductVM whose
     * is_select is 1, and again on each product selection.
     */
    var productId = 0//保存产品ID
    /**
     * 0 means no pay method is chosen. It is set by a PayWayVM whose is_select is 1, and again on
     * each pay-way selection.
     */
    var payId = 0//保存支付ID
    /**
     * Sent as the third postOrder argument. This class never assigns it, so it stays 0 unless set
     * from outside.
     */
    var bookId = 0

    var isVip = ObservableField<Boolean>()
    var isExpireData = ObservableField<String>()
    var vipTip = ObservableField<String>()
    var vipTipButton = ObservableField<String>()
    var mineCoin = ObservableField<String>()
    /**
     * Starts as the currency sign alone; setPrice replaces it with the sign plus the selected
     * product's price.
     */
    var totalPrice = ObservableField<String>("￥")

    /**
     * hour, minite and second are written once per loop pass by the thread in startCountdown.
     */
    var hour = ObservableField<String>()
    var minite = ObservableField<String>()
    var second = ObservableField<String>()
    /**
     * The countdown loop keeps running only while this is true; onDestroy clears it.
     */
    var timerFlag = true

    /**
     * The view is shown only when FunUtils.getAppPayType() returns 3 or 2; for any other value it
     * is removed from layout.
     */
    private fun updateVisibilityByPayType(v: View) {
        v.visibility = if(FunUtils.getAppPayType() == 3 || FunUtils.getAppPayType() == 2) View.VISIBLE else View.GONE
    }

    /**
     * Runs when the bound view is attached, so visibility is decided once at bind time.
     */
    var viewVip = BindingCommand<View>(BindingConsumer { v->
        updateVisibilityByPayType(v)
    })

    /** Pay channel 12: the pay page opens in the browser from the VIP page. */
    fun payByUrl(payUrl: String, act: Activity) {
        // Hands the URL to whichever app handles ACTION_VIEW for it; the activity context is used,
        // so no NEW_TASK flag is added.
        act.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(payUrl)))
    }

    var backClickCommand = BindingCommand<Any>(BindingAction { finish() })

    var contackServerClickCommand = BindingCommand<Any>(BindingAction { openFeedback() })

    var costChaptersCommand = BindingCommand<Any>(BindingAction { openCostRecords(this) })

    /**
     * Replaces the bound TextView's text with the agreement sentence and its clickable titles.
     */
    var protocolView = BindingCommand<View>(BindingConsumer { v->
        bindProtocolText(this,v)
    })

    /**
     * Opens the linked agreement in WebsiteAt. updateDrawState skips super, so ClickableSpan's
     * default link colour and underline are not applied. The visible colour comes only from the
     * ForegroundColorSpan laid over the same range.
     */
    inner class ProtocolSpan(private val url: String, private val title: String): ClickableSpan() {
        override fun onClick(v: View) {
            WebsiteAt.start(v.context, url, title)
        }
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    val selfView = ObservableField<String>("view")
    //点击支付按钮
    var buyCommand = BindingCommand<View>(BindingConsumer { v -> onPayClick(this, v) })

    /**
     * Carries the position of a newly selected item in observableList. It is used only in the
     * layout where tmp_vip is "1".
     */
    val notifyDataChange = SingleLiveEvent<Int>()
    /**
     * The observer is attached when the RecyclerView binds, which is how the view model reaches
     * the adapter.
     */
    var recyclerView = BindingCommand<View>(BindingConsumer { v ->
        observeNotifyDataChange(this, v)
    })

    /**
     * Carries the selected index in observableProductList; the observer redraws the whole product
     * list.
     */
    val notifyProductDataChange = SingleLiveEvent<Int>()
    var recyclerViewProduct = BindingCommand<View>(BindingConsumer { v ->
        observeNotifyProductDataChange(this, v)
    })

    /**
     * Tags given through multiItemType and read back in bindMainItem to pick each row's layout.
     */
    companion object {
        const val TYPE_PRODUCT = "product"
        const val TYPE_PAY_WAY = "pay_way"
        const val TYPE_DIVIDER = "divider"
    }

    /**
     * Carries the selected index in observablePayWayList; the observer redraws the whole pay list.
     */
    val notifyPayDataChange = SingleLiveEvent<Int>()
    var recyclerViewPay = BindingCommand<View>(BindingConsumer { v ->
        observeNotifyPayDataChange(this, v)
    })

    // RecyclerView 绑定多项视图模型
    var observableList: ObservableList<MultiItemViewModel<*>> = ObservableArrayList()
    /**
     * The shared list mixes products, the divider and pay ways, so the layout is chosen per item
     * type.
     */
    var itemBinding = ItemBinding.of<MultiItemViewModel<*>> { itemBinding, position, item -> bindMainItem(itemBinding, position, item) }
    /**
     * Products again, for the layout used when tmp_vip is not "1". The layout choice follows
     * tmp_vip.
     */
    var observableProductList: ObservableList<MultiItemViewModel<*>> = ObservableArrayList()
    var itemProductBinding =
        ItemBinding.of<MultiItemViewModel<*>> { itemBinding, position, item -> bindProductItem(itemBinding, position, item) }
    /**
     * One CouponsVM per product at the same index. onProductSelect relies on this index match.
     */
    var observableCouponsList: ObservableList<CouponsVM> = ObservableArrayList()
    var itemCouponsBinding =
        ItemBinding.of<CouponsVM> { itemBinding, position, item -> bindCouponItem(itemBinding, position, item) }
    /**
     * Pay ways for the split layout; the same PayWayVM objects are also appended to
     * observableList.
     */
    var observablePayWayList: ObservableList<MultiItemViewModel<*>> = ObservableArrayList()
    var itemPayWayBinding =
        ItemBinding.of<MultiItemViewModel<*>> { itemBinding, position, item -> bindPayWayItem(itemBinding, position, item) }

    fun setPrice(price: String) {
        totalPrice.set(price)
    }

    //界面初始化
    override fun onCreate() {
        // initVipState runs first from cached init data. The two network loads then update the
        // screen when they return.
        super.onCreate()
        XsApp.getInstance().trackEvent("vip页面")
        initVipState()
        loadVipProducts()
        loadUserInfo()

        // Shows the cached coin balance at once; loadUserInfo overwrites it when its response
        // arrives.
        mineCoin.set(UserManager.getUserInfo().coin.toString())

        startCountdown()
    }

    //界面关闭
    override fun onDestroy() {
        // Cleared before super, so the countdown thread exits at its next loop check. That can be
        // up to one second later, because each pass sleeps first.
        timerFlag = false
        super.onDestroy()
    }

    /**
     * Does nothing when sysInitBean or its user_info is null. Both branches set the same button
     * text; only the expiry line and the tip differ.
     */
    private fun initVipState() {
        XsApp.getInstance().sysInitBean?.let { init->
            init.user_info?.run {
                if (is_vip == 1) {
                    isVip.set(true)
                    isExpireData.set(vip_expire)
                    vipTip.set("已开通VIP")
                    vipTipButton.set("立即支付")
                }
                else {
                    isExpireData.set("会员全场无广告")
                    vipTip.set("暂未开通VIP")
                    vipTipButton.set("立即支付")
                }
            }
        }
    }

    /**
     * Shows the loading dialog, and onFinish always dismisses it, whether the request succeeded or
     * failed. observableList is filled in the order products, divider, pay ways. For example, 3
     * products and 2 methods give [P0,P1,P2,D,W0,W1]. Selection and refresh code depends on
     * products being first and pay ways last.
     */
    private fun loadVipProducts() {
        showDialog()
        BookApi.getInstance().vipProduct.subscribe(object : SimpleSubscriber<VipAtResp>() {
            override fun onSuccess(t: VipAtResp) {
                super.onSuccess(t)
                MLog.e("==========>>> 支付产品 " + GsonUtils.toJson(t))
                t.result?.run {
                    product?.let {
                        for (idx in it.indices) {
                            // Each product gets both a ProductVM and a CouponsVM at the same
                            // index, keeping the two lists parallel.
                            ProductVM(
                                this@VipVM,
                                it[idx]
                            ).apply {
                                multiItemType(TYPE_PRODUCT)
                                // Only the first product in server order shows the badge.
                                badgeVisibility.value = if(idx==0) View.VISIBLE else View.GONE
                                observableProductList.add(this)
                            }
                            observableCouponsList.add(
                                CouponsVM(
                                    this@VipVM,
                                    it[idx]
                                )
                            )
                        }
                        productSize = it.size
                        val all = ArrayList<MultiItemViewModel<*>>()
                        all.addAll(observableProductList)
                        // Appends the products as one range, after any items already present.
                        observableList.addAll(all)
                    }

                    // The divider is added even when the product list is null, so observableList
                    // is non-empty after any successful load with a result.
                    MultiItemViewModel<VipVM>(this@VipVM).apply {
                        multiItemType(TYPE_DIVIDER)
                        observableList.add(this)
                    }

                    method?.let {
                        for (item in it) {
                            PayWayVM(this@VipVM, item).apply {
                                multiItemType(TYPE_PAY_WAY)
                                observablePayWayList.add(this)
                            }
                        }
                        payWaySize = it.size
                        val all = ArrayList<MultiItemViewModel<*>>()
                        all.addAll(observablePayWayList)
                        // Pay ways go last; onPayWaySelect and observeNotifyDataChange compute
                        // their indices from the end of this list.
                        observableList.addAll(all)
                    }
                }
            }

            override fun onFinish(success: Boolean, resp: VipAtResp?, e: Throwable?) {
                super.onFinish(success, resp, e)
                dismissDialog()
            }


            override fun getClassType(): Class<VipAtResp> {
                return VipAtResp::class.java
            }

        })
    }

    private fun openCostRecords(vm: VipVM) {
        vm.startActivity(CostChaptersAt::class.java)
    }

    /**
     * Persists the fresh user info and updates the global XsApp.isVip. For a VIP, the tip shows
     * vip_expire; initVipState put that value in isExpireData instead. A failed request leaves
     * every field as it was.
     */
    private fun loadUserInfo() {
        BookApi.getInstance().userInfo.subscribe(object : SimpleSubscriber<UserInfoResp>() {
            override fun onSuccess(t: UserInfoResp) {
                t.result?.let {
                    UserManager.saveUserInfo(it)
                    mineCoin.set(it.coin.toString())
                    if (it.is_vip == 1) {
                        XsApp.isVip = true
                        isVip.set(true)
                        vipTip.set(it.vip_expire)
                    } else {
                        XsApp.isVip = false
                        isVip.set(false)
                    }
                }
            }

            override fun getClassType(): Class<UserInfoResp> {
                return UserInfoResp::class.java
            }

        })
    }

    private fun openFeedback() {
        // Started with the application context, not an activity.
        FeedbackAt.start(XsApp.getInstance())
    }
    //做个倒计时
    private fun startCountdown() {
        val rojTimes = 60 * 60 * 24 * 1000L//间隔时间
        var midTime = rojTimes
        // The default of true makes the first-ever call record the start time and skip the
        // subtraction.
        if(SPUtils.getInstance().getBoolean("firstLoadVip",true)) {
            SPUtils.getInstance().put("firstLoadVip", false)
            SPUtils.getInstance().put("firstLoadVipTime",System.currentTimeMillis())
        }
        else {
            var minDate = SPUtils.getInstance().getLong("firstLoadVipTime")
            var curTime = System.currentTimeMillis()
            //当前时间 - (第一点整点时间)
            midTime -= curTime - ((curTime - minDate)/rojTimes*rojTimes + minDate)
        }

        // The loop works in seconds.
        midTime /= 1000L//毫秒转秒
        MLog.e("=========>>>> 剩余时间：$midTime")
        Thread{
            // Decrements before display, so the first value shown is one second less. For example,
            // 64800 becomes 64799, shown as 17:59:59.
            while(midTime > 0 && timerFlag) {
                midTime--
                hour.set((midTime/60/60%60).toString())
                minite.set((midTime/60%60).toString())
                second.set((midTime%60).toString())
                try {
                    Thread.sleep(1000)
                    // After 0 has been shown, the count resets to a full day. The loop therefore
                    // restarts indefinitely and stops only when timerFlag is cleared.
                    if(midTime <= 0)
                        midTime = rojTimes/1000L
                } catch(e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }.start()
    }

    /**
     * Item model for one product. Its init writes the outer productId and price when the server
     * marks the product selected; if several are marked, the last one built wins.
     */
    inner class ProductVM(viewModel: VipVM, productBean: VipAtResp.ProductBean) :
        MultiItemViewModel<VipVM>(viewModel) {
        var productBean = MutableLiveData<VipAtResp.ProductBean>()
        var oldPriceText = MutableLiveData<String>()
        var perDayPrice = MutableLiveData<String>()
        var priceText = MutableLiveData<String>()
        var selected = MutableLiveData<Boolean>()
        var subheadVisibility = MutableLiveData<Int>()
        var badgeVisibility =  MutableLiveData<Int>()

        var oldPriceCommand = BindingCommand<View>(BindingConsumer { v-> strikeOldPrice(productBean, v)})

        var selectCommand = BindingCommand<Any>(BindingAction { onProductSelect(this, viewModel, this@VipVM, productBean) })

        init {
            this.productBean.value = productBean
            // Old and current prices are shown with the currency sign prepended to the raw values.
            oldPriceText.value = "￥" + productBean.old_price
            priceText.value = "￥" + productBean.price
            var isChosen = if(productBean.is_select == 1) true else false

            if (isChosen) {
                setPrice("￥" + productBean.price)
                productId = productBean.product_id
            }
            // A period of 0 gives an empty string, so no division takes place. Otherwise it is
            // price divided by period, formatted by FunUtils.df. For example, price 30 and period
            // 30 give 1 before formatting.
            perDayPrice.value = if(productBean.period == 0) "" else "￥" + FunUtils.df.format(productBean.price / productBean.period) + " / 天"
            this.selected.value = isChosen
            if(TextUtils.isEmpty(productBean.subhead)) {
                subheadVisibility.value = View.GONE
            }
            else {
                subheadVisibility.value = View.VISIBLE
            }
        }

        /**
         * An old price of exactly 0 hides the view. Otherwise the paint flags are replaced
         * outright by strike-through plus anti-alias, dropping any other flags.
         */
        private fun strikeOldPrice(productBean: VipAtResp.ProductBean, v: View) {
            if(productBean.old_price == 0f) {
                v.visibility = View.GONE
            }
            else {
                if (v is TextView) {
                    v.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                }
            }
        }

        /**
         * Does nothing if the item is already selected; selected is always set in init, so the !!
         * has a value. viewModel and vm are the VipVM passed in; loadVipProducts passes
         * this@VipVM, so they are the same object there. In the shared layout, the first
         * productSize entries are cleared, which relies on products being the prefix. In the split
         * layout, the coupon at the same index is selected alongside. For example, pos 1 of 3
         * marks the coupons [false,true,false].
         */
        private fun onProductSelect(productVM: ProductVM, viewModel: VipVM, vm: VipVM, productBean: VipAtResp.ProductBean) {
            if(!productVM.selected.value!!) {
                val isTmpVip = (FunUtils.tmp_vip == "1")
                if(isTmpVip) {
                    val pos = viewModel.observableList.indexOf(productVM)
                    vm.setPrice("￥" + productBean.price)
                    vm.productId = productBean.product_id
                    for (idx in 0 until vm.productSize) {
                        (vm.observableList[idx] as ProductVM).selected.value = false
                    }
                    productVM.selected.value = true
                    // Posts the index within observableList. observeNotifyDataChange treats any
                    // value up to productSize as a product change.
                    vm.notifyDataChange.value = pos
                }
                else {
                    vm.setPrice("￥" + productBean.price)
                    val pos = viewModel.observableProductList.indexOf(productVM)
                    vm.productId = productBean.product_id
                    for (idx in 0 until vm.productSize) {
                        (vm.observableProductList[idx] as ProductVM).selected.value = false
                        (vm.observableCouponsList[idx]).selected.value = (pos == idx)
                    }
                    productVM.selected.value = true
                    vm.notifyProductDataChange.value = pos
                }
            }
        }
    }

    /**
     * Mirrors one product's coupon. Its selection starts from the product's is_select and
     * afterwards changes only through onProductSelect.
     */
    inner class CouponsVM(var viewModel: VipVM, var productBean: VipAtResp.ProductBean) : BaseItemViewModel<VipVM>(viewModel) {
        var selected = MutableLiveData<Boolean>()
        var ticketVisible = MutableLiveData<Boolean>()

        var selectCommand = BindingCommand<Any>(BindingAction { onCouponClick(this) })

        init {
            selected.value = productBean.is_select == 1
            // The ticket row shows only when ticket_name is non-empty.
            if(TextUtils.isEmpty(productBean.ticket_name))
                ticketVisible.value = false
            else
                ticketVisible.value = true
        }

        /**
         * Clicking never changes selection. It only shows a toast: a fixed message when selected,
         * otherwise the coupon's ticket_desc.
         */
        private fun onCouponClick(couponVM: CouponsVM) {
            if(couponVM.selected.value == true) {
                ToastUtils.showLong("已选中优惠券")
            }
            else {
                ToastUtils.showLong(couponVM.productBean.ticket_desc)
            }
        }
    }

    /**
     * Item model for one pay method. special is true when pay_type is 2, and is_select of 1 writes
     * the outer payId.
     */
    inner class PayWayVM(viewModel: VipVM, methodBean: VipAtResp.MethodBean) :
        MultiItemViewModel<VipVM>(viewModel) {
        var methodBean = MutableLiveData<VipAtResp.MethodBean>()
        var selected = MutableLiveData<Boolean>()
        var special = MutableLiveData<Boolean>()
        var clickCommand = BindingCommand<Any>(BindingAction { onPayWaySelect(this, viewModel, this@VipVM, methodBean) })

        init {
            this.methodBean.value = methodBean
            selected.value = methodBean.is_select == 1
            special.value = methodBean.pay_type == 2

            if(methodBean.is_select == 1) {
                payId = methodBean.pay_id
            }
        }

        private fun onPayWaySelect(
            payWayVM: PayWayVM,
            viewModel: VipVM,
            vm: VipVM,
            methodBean: VipAtResp.MethodBean
        ) {
            // Ignores taps on the already selected method. In the shared layout, only the tail
            // indices are cleared. For example, with size 6 and payWaySize 2, only indices 4 and 5
            // are cleared, and each cast to PayWayVM relies on pay ways being last.
            if (!payWayVM.selected.value!!) {
                if(FunUtils.tmp_vip == "1") {
                    val pos = viewModel.observableList.indexOf(payWayVM)
                    for (idx in vm.observableList.size-vm.payWaySize until vm.observableList.size) {
                        (vm.observableList[idx] as PayWayVM).selected.value = false
                    }
                    payWayVM.selected.value = true
                    //刷新支付信息
                    vm.payId = methodBean.pay_id
                    vm.notifyDataChange.value = pos
                }
                else {
                    val pos = viewModel.observablePayWayList.indexOf(payWayVM)
                    for (idx in 0 until vm.observablePayWayList.size) {
                        (vm.observablePayWayList[idx] as PayWayVM).selected.value = false
                    }
                    payWayVM.selected.value = true
                    //刷新支付信息
                    vm.payId = methodBean.pay_id
                    vm.notifyPayDataChange.value = pos
                }
            }
        }
    }

    /**
     * observeForever has no lifecycle owner, so the observer stays registered for as long as the
     * event object exists. Positions up to productSize redraw the product rows. Larger ones redraw
     * the pay ways plus the row before them, which is the divider. For example, with 3 products
     * and 2 pay ways (size 6), position 5 gives notifyItemRangeChanged(3, 3).
     */
    private fun observeNotifyDataChange(vm: VipVM, v: View) {
        vm.notifyDataChange.observeForever { position ->
            if (v is RecyclerView) {
                if(position!! <= vm.productSize) {
                    v.adapter?.notifyItemRangeChanged(0, vm.productSize)
                }
                else {
                    v.adapter?.notifyItemRangeChanged(vm.observableList.size-vm.payWaySize-1, vm.payWaySize+1)
                }
            }
        }
    }

    /**
     * A full refresh, because choosing one pay way changes the selected state of every row.
     */
    private fun observeNotifyPayDataChange(vm: VipVM, v: View) {
        vm.notifyPayDataChange.observeForever { _ ->
            if (v is RecyclerView) {
                v.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * A full refresh, because choosing one product changes every product row.
     */
    private fun observeNotifyProductDataChange(vm: VipVM, v: View) {
        vm.notifyProductDataChange.observeForever { _ ->
            if (v is RecyclerView) {
                v.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Builds the agreement sentence with the app name, then puts a colour span and a click span on
     * each of the three titles. Each range gets its own ForegroundColorSpan object, because
     * setting one span object a second time would move it rather than copy it. indexOf finds the
     * first occurrence of each title in the sentence.
     */
    private fun bindProtocolText(vm: VipVM, v: View) {
        if(v is TextView) {
            val context = v.context
            val userProTitle = "《用户协议》"
            val privateProTitle = "《隐私权协议》"
            val memberProTitle = "《会员协议服务》"

            val amName = context.resources.getString(R.string.APP_NAME)
            val tips = "3、开通VIP会员则默认您已同意$amName$userProTitle、$privateProTitle、$memberProTitle。"
            val ps = SpannableString(tips)

            val linkSpanUserPro = ProtocolSpan(FunUtils.getResourceString(R.string.protocol_user),"用户协议")
            val linkSpanPrivatePro = ProtocolSpan(FunUtils.getResourceString(R.string.protocol_private),"隐私权协议")
            val linkSpanMemberPro = ProtocolSpan(AppConfig.agreementUrl,"会员协议服务")

            val fceLinkUser = ForegroundColorSpan(ContextCompat.getColor(context, R.color._F05223))
            val fceLinkPrivate = ForegroundColorSpan(ContextCompat.getColor(context, R.color._F05223))
            val fceLinkMember = ForegroundColorSpan(ContextCompat.getColor(context, R.color._F05223))

            val startUser = tips.indexOf(userProTitle)
            val endUser = startUser + userProTitle.length
            val startPrivate = tips.indexOf(privateProTitle)
            val endPrivate = startPrivate + privateProTitle.length
            val startMember = tips.indexOf(memberProTitle)
            val endMember = startMember + memberProTitle.length
            ps.setSpan(fceLinkUser, startUser, endUser, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            ps.setSpan(fceLinkPrivate, startPrivate, endPrivate, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            ps.setSpan(fceLinkMember, startMember, endMember, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            ps.setSpan(linkSpanUserPro, startUser, endUser, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            ps.setSpan(linkSpanPrivatePro, startPrivate, endPrivate, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            ps.setSpan(linkSpanMemberPro, startMember, endMember, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            // Without LinkMovementMethod, a TextView does not send taps to ClickableSpan.
            v.movementMethod = LinkMovementMethod.getInstance()
            v.highlightColor = Color.parseColor("#36969696")
            v.text = ps
        }
    }

    // 2 为数据绑定变量 id
    private fun bindMainItem(itemBinding: ItemBinding<*>, position: Int, item: MultiItemViewModel<*>) {
        // Any type other than product or pay way, including the divider, gets the divider layout.
        val itemType = item.itemType as String
        when(itemType) {
            TYPE_PRODUCT ->
                itemBinding.set(2, R.layout.it_vipat_product)
            TYPE_PAY_WAY ->
                itemBinding.set(2, R.layout.it_vipat_pay_way)
            else ->
                itemBinding.set(2, R.layout.vm_divider_line5)
        }
    }

    /**
     * tmp_vip values "2", "3" and "4" each pick their own product layout; for any other value, no
     * layout is set here.
     */
    private fun bindProductItem(itemBinding: ItemBinding<*>, position: Int, item: MultiItemViewModel<*>) {
        when (FunUtils.tmp_vip) {
            "2" -> itemBinding.set(2, R.layout.it_vipat_product2)
            "3" -> itemBinding.set(2, R.layout.it_vipat_product3)
            "4" -> itemBinding.set(2, R.layout.it_vipat_product4)
            else -> {}
        }
    }

    private fun bindCouponItem(itemBinding: ItemBinding<*>, position: Int, item: CouponsVM) {
        itemBinding.set(2, R.layout.it_vipat_coupons)
    }

    private fun bindPayWayItem(itemBinding: ItemBinding<*>, position: Int, item: MultiItemViewModel<*>) {
        itemBinding.set(2, R.layout.it_vipat_pay_way)
    }

    /**
     * Both ids must be nonzero; item init and selection callbacks keep them current.
     */
    private fun onPayClick(vm: VipVM, v: View) {
        if(productId != 0 && payId != 0) {
            val parent = v.context
            vm.submitOrder(parent)
        }
        else {
            ToastUtils.showShort("请选择支付方式或产品")
        }
    }

    /**
     * Orders only once observableList has items, which happens after a product load with a result.
     * The progress dialog is shown before the request, and onFinish closes it if it is still
     * showing. For pay_channel 12, an AliPayEvent carrying the order URL is posted on RxBus, and
     * the URL must be non-null. A POST method fetches the pay page off the main thread and opens
     * it in PayWebsiteAt. Any other method opens the URL with a VIEW intent.
     */
    private fun submitOrder(parent: Context) {
        if (observableList.size > 0) {
            //下单
            var b = OrderCreateDialog.create(parent)
            b.show()
            BookApi.getInstance().postOrder(productId, payId, bookId).subscribe(object : SimpleSubscriber<VipOrderResp>() {

                override fun onSuccess(t: VipOrderResp) {
                    super.onSuccess(t)
                    MLog.e("==========>>> 去支付：" + GsonUtils.toJson(t))

                    t.result?.let { order ->
                        orderId = order.order_id
                        when(order.pay_channel){
                            12 -> {
                                RxBus.getDefault().post(AliPayEvent(order.url!!))
                            }
                            else -> {
                                when (order.method) {
                                    "POST" -> {
                                        // The empty string only triggers the chain.
                                        // requestPostOrder runs on Schedulers.io(), and its result
                                        // is delivered on the main thread.
                                        Observable.just("").map {
                                            requestPostOrder(order)
                                        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                                            openPayWebsite(it)
                                        }

                                    }
                                    else -> {
                                        val uri = Uri.parse(order.url)
                                        val viewIntent = Intent("android.intent.action.VIEW", uri)
                                        // NEW_TASK is needed because the activity is started from
                                        // the application context, not from an activity.
                                        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        XsApp.getInstance().startActivity(viewIntent)
                                    }
                                }
                            }
                        }
                    }
                    // A message is shown only when there is no result; a result with a message
                    // shows nothing.
                    if(t.result == null && t.message != null) {
                        showToast(t.message)
                    }
                }

                // A null page result opens nothing.
                fun openPayWebsite(it: String?) {
                    it?.let {
                        PayWebsiteAt.start(XsApp.getInstance(),it)
                    }
                }

                // Runs the POST only when method is "POST"; url, body and headers must then all be
                // non-null. Builds okhttp Headers from a copy of the header map and returns the
                // response text, or null if no request was made.
                fun requestPostOrder(order: VipOrderResp.OrderBean):String ? {
                    var html: String? = null
                    if(order.method == "POST") {
                        val url = order.url!!
                        val postData = order.body!!
                        val header = order.headers!!
                        val headers: Headers = Headers.of(header.toMutableMap())
                        html = OkHttpUtil.post(url, postData, headers)
                    }
                    MLog.e("==========>>> $html")
                    return html
                }

                override fun onFinish(success: Boolean, resp: VipOrderResp?, e: Throwable?) {
                    super.onFinish(success, resp, e)
                    if(b != null && b.isShowing) {
                        b.dismiss()
                    }
                }

                // Shows a fixed failure toast, whatever the reason given.
                override fun onFail(reason: String) {
                    super.onFail(reason)

                    showToast("下单失败，请稍后再试...")
                }

                override fun getClassType(): Class<VipOrderResp> {
                    return VipOrderResp::class.java
                }

            })
        }
    }
}
