/*
 * Shows a paged list of cost records with pull-to-refresh and load-more. initView wires the
 * refresh layout's listeners to loadPage, which requests one page from BookApi and passes a
 * successful response to deliverResult. deliverResult replaces the adapter's data for page 1 and
 * appends it for later pages. pageIndex holds the last page shown, so load-more always asks for
 * the one after it. Tapping a row opens that book's detail screen.
 */
package com.zalratec.vmnovel.ui.activity.costrecord

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.CostRecordResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.LogUpUtils
import kotlinx.android.synthetic.main.at_cost_chapters.*

class CostChaptersAt : BaseActivity(){

    // Last page shown in the list. Refresh resets it to 1, and deliverResult advances it only when
    // a later page returns items. For example, after pages 1 and 2, load-more asks for 3; if page
    // 3 is empty, pageIndex stays 2.
    private var pageIndex = 1
    private lateinit var adapter: CostChaptersAdp

    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, CostChaptersAt::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.at_cost_chapters
    }

    override fun getTitleText(): String {
        return "消费记录"
    }

    override fun loadData() {
        loadPage(1)
    }

    override fun initView() {
        if (FunUtils.isDarkTheme()) {
            // In the dark theme, initStatusBar does not call fitsSystemWindows, so the title bar
            // is moved down by the status bar height to stay clear of it.
            var layoutp: RelativeLayout.LayoutParams = mTitleBar.layoutParams as RelativeLayout.LayoutParams
            layoutp.topMargin = BarUtils.getStatusBarHeight()
        }

        mTitleBar.setOnClickLeftListener { finish() }

        mRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = CostChaptersAdp().apply { bindToRecyclerView(mRecyclerView) }
        adapter.setOnItemClickListener { adapter, _, position ->
            var bean = adapter.getItem(position) as CostRecordResp.CostRecordResult.CostRecordBean
            DetailAt.start(this, bean.book_id, LogUpUtils.LOG_COST_CHAPTER)
        }

        // The counter is reset before the reload, so a later load-more continues from page 2.
        mRefresh.setOnRefreshListener { pageIndex = 1;loadPage(1) }
        mRefresh.setOnLoadMoreListener { loadPage(pageIndex + 1) }
    }


    override fun initStatusBar() {
        if (FunUtils.isDarkTheme()) {
            ImmersionBar.with(this).reset().statusBarDarkFont(false).statusBarColor(R.color._2A313A).init()
        } else {
            ImmersionBar.with(this).reset().navigationBarEnable(false).statusBarColor(R.color.white).fitsSystemWindows(true).statusBarDarkFont(true)
                    .init()
        }

    }

    private fun loadPage(page: Int) {
        showLoading()
        BookApi.getInstance()
                .costChapters(page)
                .subscribe(object : SimpleSubscriber<CostRecordResp>() {
                    override fun onFinish(isSuccess: Boolean, t: CostRecordResp?, throwable: Throwable?) {
                        super.onFinish(isSuccess, t, throwable)

                        // Hides the loading indicator that loadPage showed before the request.
                        hideLoading()
                    }
                    override fun onSuccess(t: CostRecordResp) {
                        super.onSuccess(t)
                        deliverResult(page, t)
                    }

                    override fun onError(throwable: Throwable?) {
                        super.onError(throwable)
                        // Both indicators are finished because a failed request may have come from
                        // either a refresh or a load-more.
                        mRefresh.finishLoadMore()
                        mRefresh.finishRefresh()
                    }

                    override fun getClassType(): Class<CostRecordResp> {
                        return CostRecordResp::class.java
                    }
                })
    }

    private fun deliverResult(page: Int, t: CostRecordResp?) {
        // Nothing in the list changes unless the response code counts as success.
        if (FunUtils.isSuccess(t?.code)) {
            if (page == 1) {
                tvTotalNum.text = "全部(" + t?.result?.total_number.toString() + ")"
                t?.result?.list?.run { adapter.replaceData(this) }
                mRefresh.finishRefresh()
                // Turns load-more back on in case an earlier page had reached the end of the list.
                mRefresh.setNoMoreData(false)
            } else {
                // A missing list counts as empty, so the code treats it as the end of the data.
                val count = t?.result?.list?.size ?: 0
                if (count > 0) {
                    t?.result?.list?.run { adapter.addData(this) }
                    pageIndex = page
                    mRefresh.finishLoadMore()
                } else {
                    mRefresh.finishLoadMoreWithNoMoreData()
                    // Show the bottom line footer once there is nothing more to load
                    if (adapter.getFooterLayoutCount() == 0){
                        val footView = LayoutInflater.from(this).inflate(R.layout.vw_footer_bottomline,null)
                        adapter.addFooterView(footView)
                    }
                }
            }
        }
    }

    class CostChaptersAdp() : BaseQuickAdapter<CostRecordResp.CostRecordResult.CostRecordBean, BaseViewHolder>(R.layout.it_cost_chapter) {
        override fun convert(helper: BaseViewHolder, item: CostRecordResp.CostRecordResult.CostRecordBean?) {
            // The coin value is shown as a deduction, so a coin of 5 becomes "-5书币".
            helper.setText(com.wenquge.media.red.R.id.tvCoin,"-${item?.coin}书币")
                    .setText(com.wenquge.media.red.R.id.tvBookName, item?.book_name)
                    .setText(R.id.tvChaptersCount, "已订阅${item?.count}章")
        }
    }
}
