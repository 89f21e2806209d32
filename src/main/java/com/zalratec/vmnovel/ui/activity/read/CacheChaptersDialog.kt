/*
 * A bottom dialog that lets the reader cache chapters of the current book for offline reading.
 * Taps go through onClick to handleCacheClick. handleCacheClick checks the network, the remaining
 * chapters and a shared "cacheTask" flag kept in SPUtils, and may launch a reward video for ad
 * position "102". It then either fetches chapters one by one through cacheChapters, or asks the
 * server for a whole-book package through startCacheTask. The flag is set to true when a job
 * starts so a second job is refused. cacheChapters clears it when it ends, startCacheTask clears
 * it only on failure, and outcomes are posted as CacheEvent messages on EventBus.
 */
package com.zalratec.vmnovel.ui.activity.read

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.BookCatalogs
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.CacheEvent
import com.zalratec.vmnovel.data.entity.ReadCacheResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.ui.activity.videoad.RewardVideoActivity
import com.zalratec.vmnovel.ui.activity.videoad.Video2Activity
import com.zalratec.vmnovel.ui.service.DownloadBookService
import com.zalratec.vmnovel.utils.ChapterContentUtil
import com.zalratec.vmnovel.utils.DialogUtils
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.OkHttpUtil
import com.zalratec.vmnovel.utils.manager.AdManager
import com.zalratec.vmnovel.utils.manager.CacheManager
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 缓存章节对话框
 *
 * 核心功能：
 *    - 缓存后续50章 -> 看激励广告 -> 逐章下载缓存
 *    - 缓存全部章节 -> 看激励广告 -> 下载整本书缓存
 */
class CacheChaptersDialog(
    // 基础参数（必须传入）
    var activity: BaseActivity,
    var book: Books.Book,
    var catalogs: List<BookCatalogs.BookCatalog>,
    var chapterIndex: Int
) : Dialog(activity), View.OnClickListener {

    /**
     * 启动缓存任务
     */
    private fun startCacheTask() {
        ToastUtils.showShort("开始缓存")
        // The flag is raised before the request, so a repeat tap is turned away by
        // handleCacheClick while the request runs; after a successful handoff to
        // DownloadBookService nothing here lowers it again.
        SPUtils.getInstance().put("cacheTask", true)
        BookApi.getInstance()
            .readCache(book.book_id)
            .subscribe(object : SimpleSubscriber<ReadCacheResp>() {
                override fun onSuccess(t: ReadCacheResp) {
                    super.onSuccess(t)
                    // A non-success code is treated the same as a missing URL: both go to onFail
                    // with an empty reason.
                    if (FunUtils.isSuccess(t.code)) {
                        // A null result or url starts no download and takes the failure path.
                        val url = t.result?.url
                        if (url != null) {
                            // The current time is appended as a "t" query parameter, so every
                            // download request for the same book uses a different URL.
                            DownloadBookService.startDownload(activity, book, "${url}?t=${System.currentTimeMillis()}")
                        } else {
                            onFail("")
                        }
                    } else {
                        onFail("")
                    }
                }

                override fun onFinish(success: Boolean, resp: ReadCacheResp?, error: Throwable?) {
                    super.onFinish(success, resp, error)
                    // This logs every finished request, successful or not, with the response
                    // serialized to JSON when there is one.
                    MLog.e("===========>>>> ${success} -> ${resp?.let { GsonUtils.toJson(it) }}")
                }

                // onFail does not call super. It clears the flag so a new task can start, and it
                // posts the failure text that listeners show to the user.
                override fun onFail(reason: String) {
                    SPUtils.getInstance().put("cacheTask", false)
                    EventBus.getDefault().post(CacheEvent("缓存失败..."))
                }

                // This tells SimpleSubscriber which class to parse the response body into.
                override fun getClassType(): Class<ReadCacheResp> {
                    return ReadCacheResp::class.java
                }
            })
    }

    /**
     * 缓存章节
     *
     * @param size 章节数量
     */
    private fun cacheChapters(size: Int) {
        ToastUtils.showShort("开始缓存")
        SPUtils.getInstance().put("cacheTask", true)
        val catalogUrls: ArrayList<String> = ArrayList<String>()
        // Each URL is built from the book id, the book id divided by 1000, and the catalog entry's
        // id; for an integer id 123456 the path is /api/book/chapter/123/123456/<chapter id>.json.
        // The loop starts at chapterIndex itself and needs chapterIndex + size <= catalogs.size,
        // which the count worked out in handleCacheClick keeps.
        for (i in 0 until size) {
            catalogUrls.add(BookApi.BASE_URL_STATIC + "/api/book/chapter/" + book.book_id / 1000 + "/" + book.book_id + "/" + catalogs[chapterIndex + i]._id + ".json")
        }
        // The empty string only triggers the chain. The map does blocking HTTP and file writes on
        // the io scheduler, and the result string is delivered on the main thread.
        Observable.just("")
            .map(fun(_: String): String {
                try {
                    val len = catalogUrls.size // 这个几个章节
                    for (i in 0 until len) {  //、这个几个章节循环遍历
                        val indexId = catalogs[chapterIndex + i]._id  // 每个章节的id
                        // Chapters already on disk are skipped, so running the job again only
                        // fetches the missing ones.
                        if (CacheManager.getInstance()
                                .getChapterFile(book.book_id, indexId) != null
                        ) continue // 这个章节已经缓存过了
                        // Each response's "data" field is passed through
                        // ChapterContentUtil.decode, and the "content" field of the result is what
                        // gets saved.
                        val origin = JsonUtils.getString(OkHttpUtil.get(catalogUrls[i]), "data")
                        val content = JsonUtils.getString(ChapterContentUtil.decode(origin, "YOUR_CHAPTER_KEY"), "content")
                        CacheManager.getInstance().saveChapterFile(book.book_id, indexId, content)
                    }
                    return "缓存完成"
                } catch (e: Exception) {
                    MLog.e("=========>>>缓存报错...${e.message}")
                    return "缓存失败..."
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(fun(result: String) {
                val eventBus = EventBus.getDefault()
                eventBus.post(CacheEvent(result))
                // The flag is cleared after the event is posted, whether the job completed or
                // failed.
                SPUtils.getInstance().put("cacheTask", false)
            })
    }

    /**
     * 核心缓存逻辑
     */
    private fun handleCacheClick(type: String) {

        if (!NetworkUtils.isConnected()) {

            ToastUtils.showLong("没有网络，请检查网络连接状态")
            return
        }

        // Caching starts at chapterIndex, so an index at or past the catalog size leaves nothing
        // to fetch.
        if (chapterIndex >= catalogs.size) {
            ToastUtils.showShort("没有后续章节")
            return
        }
        if (SPUtils.getInstance().getBoolean("cacheTask")) {
            ToastUtils.showShort("正在为您缓存上一本书籍，请稍后再试")
            return
        }

        when (type) {
            // 后续50章
            "chapter50" -> {
                // The count is capped at the chapters that remain: with 120 chapters and index 100
                // it is 20, and with index 10 it is 50.
                val count = if (chapterIndex + 50 > catalogs.size) catalogs.size - chapterIndex else 50
                // 看广告 -> 缓存
                if (!XsApp.isVip && FunUtils.isAdPosExist("102")) { // 一样的广告位
                    // The ad is offered only to non-VIP users when position "102" is configured.
                    // Merchant "6" loads an API ad and plays it in Video2Activity; any other
                    // merchant opens RewardVideoActivity. Caching starts right after, without
                    // waiting for the ad to finish.
                    if (FunUtils.isAdPosExist("102")) {
                        val adBean = FunUtils.getAdBean("102")
                        val adMerchant = FunUtils.getAdMerchant(adBean?.sdk_id ?: -1)
                        if (adMerchant == "6") {
                            adBean?.let { AdManager.getApiAd(102.toInt(), it.sdk_id, it.tag_id, { adBean ->
                                run {
                                    if (adBean != null) {
                                        val intent = Intent(activity, Video2Activity::class.java)
                                        intent.putExtra("httpUrl", adBean.video_url)
                                        intent.putExtra("videourl", adBean.jump_url)
                                        intent.putExtra("jump_id", adBean.jump_id)
                                        intent.putExtra("adpos", "102")
                                        activity.startActivity(intent)
                                        MLog.e("==========>>> ${adBean.img_url}")
                                        AdManager.apiBack(adBean)
                                    }
                                }
                            }) }
                        }
                        else {
                            RewardVideoActivity.start(activity, "102", book.book_id)
                        }
                    }
                }
                // 缓存章节
                cacheChapters(count)
            }

            // 后续全部章节
            "nextChapters" -> {
                // This caches every chapter from chapterIndex to the end of the catalog.
                cacheChapters(catalogs.size - chapterIndex)
            }

            // 缓存整本书
            "allChapter" -> {
                // 看广告 -> 缓存
                if (!XsApp.isVip && FunUtils.isAdPosExist("102")) { // 一样的广告位
                    // This is the same ad flow as the 50-chapter case.
                    if (FunUtils.isAdPosExist("102")) {
                        val adBean = FunUtils.getAdBean("102")
                        val adMerchant = FunUtils.getAdMerchant(adBean?.sdk_id ?: -1)
                        if (adMerchant == "6") {
                            adBean?.let { AdManager.getApiAd(102.toInt(), it.sdk_id, it.tag_id, { adBean ->
                                run {
                                    if (adBean != null) {
                                        val intent = Intent(activity, Video2Activity::class.java)
                                        intent.putExtra("httpUrl", adBean.video_url)
                                        intent.putExtra("videourl", adBean.jump_url)
                                        intent.putExtra("jump_id", adBean.jump_id)
                                        intent.putExtra("adpos", "102")
                                        activity.startActivity(intent)
                                        MLog.e("==========>>> ${adBean.img_url}")
                                        AdManager.apiBack(adBean)
                                    }
                                }
                            }) }
                        }
                        else {
                            RewardVideoActivity.start(activity, "102", book.book_id)
                        }
                    }
                }
                // The whole book comes from the server package that startCacheTask requests, not
                // from fetching chapters one by one.
                startCacheTask()
            }
        }
    }

    /**
     * 关闭对话框
     */
    private fun dismissDialog(view: View) {
        dismiss()
    }

    /**
     * handleCacheClick is reached only when XsApp.isVip is true or the pay type is 1, so its ad
     * branch can run only for pay type 1 without VIP. Everyone else gets the VIP dialog. Every
     * path dismisses the dialog.
     */
    override fun onClick(view: View?) {
        // 1. VIP 判断
        if (XsApp.isVip || FunUtils.getAppPayType() == 1) {
            // VIP 直接缓存
            when {
                // The clicked view is compared by identity with the two option rows found in the
                // inflated layout.
                view == findViewById<LinearLayout>(R.id.llCachePart) -> { handleCacheClick ("chapter50") }
                view == findViewById<LinearLayout>(R.id.llCacheAll) -> { handleCacheClick ("allChapter") }
            }
            dismiss()
            return
        } else {
            // 2. 非VIP 提示升级VIP
            DialogUtils.showVipDialog(activity, book.book_id)
        }
        dismiss()
    }

    /*
    * 页面创建
    * */
    override fun onCreate(savedInstanceState: Bundle?) {
        // 对话框设置
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // requestWindowFeature has to run before setContentView adds content, and the transparent
        // background lets the layout's own shape show.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dg_cache_chapters)
        // 窗口大小设置
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // The window is sized after setContentView so it spans the full width, wraps its content
        // and sits at the bottom of the screen.
        window?.setGravity(Gravity.BOTTOM)
        // 注册点击事件
        findViewById<LinearLayout>(R.id.llCachePart).setOnClickListener(this)
        // Both option rows share this dialog's onClick, which tells them apart by view.
        findViewById<LinearLayout>(R.id.llCacheAll).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_close).setOnClickListener { dismissDialog(it) } // 关闭按钮点击事件
    }
}
