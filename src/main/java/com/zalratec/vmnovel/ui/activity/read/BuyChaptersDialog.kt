/*
 * Bottom-sheet dialog for buying a run of chapters that starts at the 1-based position startIndex
 * in catalogs. Each selection button or +/- step sets chapterCount and calls selectChapters. That
 * call rebuilds totalCoin and chapterIds from only the chapters not yet bought. Pressing buy
 * checks the count and the balance in coin2, then buyChapters2 sends the ids to BookApi. On
 * success it saves the purchase, updates the coin balance, posts events so the reader reloads, and
 * dismisses the dialog.
 */
package com.zalratec.vmnovel.ui.activity.read

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ToastUtils
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.BookCatalogs
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.BuyChaptersNumEvent
import com.zalratec.vmnovel.data.entity.BuyChaptersResp
import com.zalratec.vmnovel.data.entity.ReLoadChapterEvent
import com.zalratec.vmnovel.data.entity.ShowReadLoadingDialogEvent
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.ui.activity.vip.VipAt
import com.zalratec.vmnovel.utils.FunUtils
import kotlinx.android.synthetic.main.dg_buy_chapters.*

import org.greenrobot.eventbus.EventBus

class BuyChaptersDialog(var mContext: BaseActivity, var book: Books.Book, var catalogs: List<BookCatalogs.BookCatalog>, var startIndex: Int) : Dialog(mContext), View.OnClickListener{


    /**
     * Coin cost of the not-yet-bought chapters in the current selection; selectChapters keeps it
     * in step with chapterIds.
     */
    var totalCoin: Int = 0

    var chapterCount: Int = 1

    /**
     * Comma-terminated list of chapter ids to buy, e.g. "12,13,"; buyChapters2 drops the trailing
     * comma before sending.
     */
    var chapterIds : StringBuilder = StringBuilder()

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature has to run before the content view is set, so it comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dg_buy_chapters)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)

        if (FunUtils.isDarkTheme()) {
            llBottomContainer.background = ContextCompat.getDrawable(mContext, R.drawable.sp_buy_chapters_dark_dialog)
        }

        tvTenChapters.setOnClickListener(this)
        tvChapters.setOnClickListener(this)
        tvReduceChapter.setOnClickListener(this)
        tvAddChapter.setOnClickListener(this)
        tvBuy.setOnClickListener(this)

        tvMineCoin.text = "我的书币："+ XsApp.getInstance().coin2

        // The initial selection matches chapterCount's default of 1, so the cost shown agrees with
        // the count.
        selectChapters(1)
    }

    fun highlightSelected(view: View) {
        tvTenChapters.setBackgroundResource(R.drawable.sp_stroke_divider4_50dp)
        tvChapters.setBackgroundResource(R.drawable.sp_stroke_divider4_50dp)
        // All three options are reset first so that only one stays highlighted; llChangeChapters
        // is the +/- area.
        llChangeChapters.setBackgroundResource(R.drawable.sp_stroke_divider4_50dp)

        if(view == tvTenChapters) {
            tvTenChapters.setBackgroundResource(R.drawable.sp_primary_stroke)
        }else if(view == tvChapters){
            tvChapters.setBackgroundResource(R.drawable.sp_primary_stroke)
        }else if(view == llChangeChapters){
            llChangeChapters.setBackgroundResource(R.drawable.sp_primary_stroke)
        }
    }

    override fun onClick(v: View?) {

        if(v == tvTenChapters) {
            highlightSelected(tvTenChapters)
            // catalogs.size - startIndex + 1 is the number of chapters from startIndex to the end.
            // With 50 chapters and startIndex 45 that is 6, so the ten-chapter option selects 6.
            if(10 < catalogs.size - startIndex + 1){
                selectChapters(10)
            }else{
                selectChapters(catalogs.size - startIndex + 1)
            }
            chapterCount = Math.min(10, catalogs.size - startIndex + 1)
            tvBuyChapterNum.text = chapterCount.toString()

        }else if(v == tvChapters) {
            highlightSelected(tvChapters)
            selectChapters(catalogs.size - startIndex + 1)
            chapterCount = catalogs.size - startIndex + 1
            tvBuyChapterNum.text = chapterCount.toString()

        }else if(v == tvReduceChapter) {
            highlightSelected(llChangeChapters)
            // At the lower bound the count stays at 1 and the selection is recomputed for one
            // chapter.
            if(chapterCount <= 1){
                selectChapters(1)
                ToastUtils.showShort("不能低于1章节")
            }else{
                chapterCount--
                tvBuyChapterNum.text = chapterCount.toString()

                selectChapters(chapterCount)
            }
        }else if(v == tvAddChapter) {
            highlightSelected(llChangeChapters)
            if(chapterCount >= catalogs.size - startIndex + 1){
                ToastUtils.showShort("已选择全部章节")
            }else{
                chapterCount++
                tvBuyChapterNum.text = chapterCount.toString()

                selectChapters(chapterCount)
            }
        }else if(v == tvBuy) {
            val max:Int = catalogs.size
            val min:Int = 1
            // The upper bound here is the whole catalog size, not the remaining count that the +
            // button limits to.
            if((min > chapterCount) || chapterCount > max) {
                ToastUtils.showShort("购买章节数错误")
            }else if(XsApp.getInstance().coin2 < totalCoin){
                VipAt.start(mContext)
            }else {
                buyChapters2()
            }
        }
    }

    fun selectChapters(num: Int) {
        //判断哪些是未购买的章节
        if(chapterIds.isNotEmpty()){
            chapterIds.delete(0, chapterIds.length)
        }
        totalCoin = 0
        // i runs over 1-based positions, hence catalogs[i-1]. For example, startIndex 3 with num 2
        // checks catalogs[2] and catalogs[3]. Chapters already bought add neither cost nor id.
        for (i in startIndex until startIndex + num) {
            if (!FunUtils.isBuyThisChapter(book.book_id, catalogs[i-1]._id)) {
                totalCoin += FunUtils.calcCoin(catalogs[i-1].words_count, book.word_coin)
                chapterIds.append(catalogs[i-1]._id).append(",")
            }
        }
        tvCoin.text = totalCoin.toString()
    }

    private fun buyChapters2(){
        // If every selected chapter is already bought there is nothing to send, and the click does
        // nothing.
        if (chapterIds.isEmpty()) return
        // The buy button is disconnected while the request runs so repeated taps cannot send
        // duplicate purchases; onFinish reconnects it.
        tvBuy.setOnClickListener(null)

        EventBus.getDefault().post(ShowReadLoadingDialogEvent(true))
        val chapters = chapterIds.substring(0, chapterIds.length - 1)
        BookApi.getInstance().buyChapters(book.book_id, chapters).subscribe(object : SimpleSubscriber<BuyChaptersResp>(){
            override fun getClassType(): Class<BuyChaptersResp> {
                return BuyChaptersResp::class.java
            }

            override fun onSuccess(t: BuyChaptersResp) {
                super.onSuccess(t)

                ToastUtils.showShort(t.message)
                if(FunUtils.isSuccess(t.code)){
                    t.result?.let { XsApp.getInstance().coin = it.coin }
                    // chapters is split back into the individual ids so they are saved per book.
                    FunUtils.saveBuyChapters(book.book_id, chapters.split(",").toMutableList())

                    EventBus.getDefault().post(BuyChaptersNumEvent(chapterCount))
                    //刷新当前界面章节
                    EventBus.getDefault().post(ReLoadChapterEvent())
                    //关闭当前弹出框
                    dismiss()
                }
            }

            override fun onFinish(t: Boolean, e: BuyChaptersResp?, error: Throwable?) {
                super.onFinish(t, e, error)

                // Hides the loading dialog posted before the request and restores the buy button's
                // listener.
                EventBus.getDefault().post(ShowReadLoadingDialogEvent(false))

                tvBuy.setOnClickListener(this@BuyChaptersDialog)
            }

        })
    }
}
