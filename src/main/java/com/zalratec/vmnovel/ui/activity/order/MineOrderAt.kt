/*
 * Shows the order history returned by BookApi.orderList in a pull-to-refresh list, with an
 * empty-state panel whose button opens a VIP screen. initView wires the title bar, the refresh
 * listener and that button, then creates the adapter. loadData runs the first fetch, so initView
 * must come first because the adapter is lateinit. Each fetch shows loading, replaces the list on
 * success and clears both spinners when it ends. Dark theme is checked in several places to
 * recolor the screen, the rows and the status bar.
 */
package com.zalratec.vmnovel.ui.activity.order

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.VipOrderListResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.ui.activity.costrecord.CostChaptersAt
import com.zalratec.vmnovel.ui.activity.vip.Vip2At
import com.zalratec.vmnovel.ui.activity.vip.Vip3At
import com.zalratec.vmnovel.ui.activity.vip.Vip4At
import com.zalratec.vmnovel.ui.activity.vip.VipAt
import com.zalratec.vmnovel.utils.DateUtils
import com.zalratec.vmnovel.utils.FunUtils
import kotlinx.android.synthetic.main.at_mine_order.*

class MineOrderAt : BaseActivity() {
    // Assigned only in initView; touching it before then throws
    // UninitializedPropertyAccessException.
    lateinit var adapter: OrderAdp      //订单adapter

    companion object {
        /**
         * A null context does nothing, so callers get no error and no screen.
         */
        fun start(context: Context?) {
            if (context != null) {
                context.startActivity(Intent(context, MineOrderAt::class.java))
            }
        }
    }

    override fun getLayoutId() = R.layout.at_mine_order

    override fun getTitleText() = "我的订单"

    override fun initView() {
        // In dark theme the title bar is pushed down by the status bar height, presumably so it
        // sits below the recolored status bar.
        if (FunUtils.isDarkTheme()){
            layout.setBackgroundResource(R.color._21272E)
            titleView.setLeftSrc(R.drawable.ic_login_back)
            titleView.setBackgroundColor(getResColor(R.color._2A313A))
            (titleView.layoutParams as ConstraintLayout.LayoutParams).topMargin = BarUtils.getStatusBarHeight()
        }
        titleView.setOnClickLeftListener {
            finish()
        }

        titleView.setOnClickRightListener {
            CostChaptersAt.start(this)
        }

        refreshLayout.setOnRefreshListener {
            loadOrders()
        }

        tvbutton.setOnClickListener {
            // Any value other than "1" to "4" (including null) makes the button do nothing.
            when (FunUtils.tmp_vip) {
                //1 vip1
                "1" -> {
                    VipAt.start(this)
                }
                //2 vip2
                "2" -> {
                    Vip2At.start(this)
                }
                //3 vip3
                "3" -> {
                    Vip3At.start(this)
                }
                //4 vip4
                "4" -> {
                    Vip4At.start(this)
                }
            }
        }

        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = OrderAdp()
        adapter.bindToRecyclerView(recyclerView)
    }

    override fun loadData() {
        loadOrders()
    }

    // Called for the first load and for every pull-to-refresh, so each refresh replaces the whole
    // list rather than appending.
    private fun loadOrders() {
        showLoading()
        BookApi.getInstance().orderList().subscribe(object : SimpleSubscriber<VipOrderListResp>() {
            override fun getClassType() = VipOrderListResp::class.java

            override fun onSuccess(t: VipOrderListResp) {
                super.onSuccess(t)
                // A null result leaves both the adapter data and the empty-state panel as they
                // were.
                t.result?.let {
                    adapter.replaceData(it)
                    // The argument is inverted, so zero orders gives showEmptyState(false), which
                    // shows the no-data panel; three orders gives true and hides it.
                    showEmptyState(!it.isEmpty())      //显示订单是否为空
                }
            }

            // The success flag is ignored here, so the loading dialog and the refresh animation
            // are cleared whatever the outcome.
            override fun onFinish(success: Boolean, resp: VipOrderListResp?, error: Throwable?) {
                super.onFinish(success, resp, error)
                this@MineOrderAt.dismissLoading()
                refreshLayout.finishRefresh()
            }

            override fun onFail(reason: String) {
                super.onFail(reason)
                ToastUtils.showShort("订单获取失败，请稍后在试")
            }

        })
    }

    override fun initImmersionBar() {
        // Dark theme uses light status-bar icons over the dark title color; otherwise the base
        // activity's bar setup applies.
        if (FunUtils.isDarkTheme()) {
            ImmersionBar.with(this).reset().statusBarDarkFont(false).statusBarColor(R.color._2A313A).init()
        } else {
            super.initImmersionBar()
        }
    }

    inner class OrderAdp : BaseQuickAdapter<VipOrderListResp.ResultBean, BaseViewHolder>(R.layout.it_order_list) {
        override fun convert(holder: BaseViewHolder?, bean: VipOrderListResp.ResultBean?) {
            bean?.let {
                val time = DateUtils.format(bean.create_time, "yyyy-MM-dd HH:mm:ss")
                val status =
                    when (bean.status) {
                        1 -> {
                            "充值中"
                        }
                        2 -> {
                            "充值成功"
                        }
                        3 -> {
                            "充值失败"
                        }
                        else -> ""
                    }

                holder?.let {
                    it.setText(R.id.tvProductName, bean.product_name)
                    it.setText(R.id.tvPrice, "${bean.price}元")
                    it.setText(R.id.tvPayWay, bean.pay_name)
                    it.setText(com.wenquge.media.red.R.id.tvNum, bean.order_number)
                    it.setText(R.id.tvPayTime, time)
                    it.setText(R.id.tvStatus, status)
                }
                // Only dark theme recolors the card, so light theme keeps the color from the row
                // layout.
                if (FunUtils.isDarkTheme()){
                    val view = holder?.getView<CardView>(R.id.cardView)
                    view?.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color._2A313A))
                }
            }
        }

    }

    // Pass true to hide the panel; false shows it and also sets its background, tip text and
    // button label each time.
    fun showEmptyState(hasData: Boolean) {
        if (hasData) {
            noDataLayout.visibility = View.GONE
        } else {
            noDataLayout.visibility = View.VISIBLE
            tvbg.setBackgroundResource(R.drawable.ic_no_record_bg)
            tvTips.text = "亲，您还没有充值过~~~"
            tvbutton.text = "去充值"
        }
    }
}
