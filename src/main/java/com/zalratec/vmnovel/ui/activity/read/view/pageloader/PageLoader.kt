/*
 * Splits a book's chapters into screen pages and renders them into three off-screen bitmaps
 * (previous, current, next) for a read view to flip between. init loads one chapter on an RxJava
 * io thread, finds the page whose byte range holds a saved position and binds the three
 * PageBuffers, then loads the neighbouring chapters and schedules cache downloads.
 * updateReadPosition moves one page; when it crosses a chapter boundary it shifts the
 * prev/cur/next PageLists and rotates the buffers, so only the newly exposed neighbour is redrawn.
 * Chapter text comes from the cache file or BookApi, may be cut to a paywall preview, and is
 * wrapped by measured width into Lines and Pages, with ad pages inserted at intervals. Drawing
 * dispatches on Page.type, touch helpers hit-test the rectangles the painters record, and
 * SpeechQueue feeds the current page to speech playback, whose callbacks drive highlighting and
 * automatic page turns.
 */
package com.zalratec.vmnovel.ui.activity.read.view.pageloader

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.baidu.tts.client.SpeechSynthesizeBag
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.BookBean
import com.zalratec.vmnovel.data.entity.BookCatalogs
import com.zalratec.vmnovel.data.entity.BookmarksBean
import com.zalratec.vmnovel.data.entity.ChapterErrorEvent
import com.zalratec.vmnovel.data.entity.ChapterRefreshEvent
import com.zalratec.vmnovel.data.entity.ChapterWrapper
import com.zalratec.vmnovel.data.entity.MADEvent
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.ui.activity.read.ReadAt
import com.zalratec.vmnovel.ui.activity.read.view.readview.BaseReadView
import com.zalratec.vmnovel.utils.BDSpeakUtil
import com.zalratec.vmnovel.utils.DateUtils
import com.zalratec.vmnovel.utils.FileUtils
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.ScreenUtils
import com.zalratec.vmnovel.utils.StringUtils
import com.zalratec.vmnovel.utils.manager.AdManager
import com.zalratec.vmnovel.utils.manager.AdManagerCSJ
import com.zalratec.vmnovel.utils.manager.AdManagerGDT
import com.zalratec.vmnovel.utils.manager.AdManagerGM
import com.zalratec.vmnovel.utils.manager.AdManagerTD
import com.zalratec.vmnovel.utils.manager.CacheManager
import com.zalratec.vmnovel.utils.manager.FontManager
import com.zalratec.vmnovel.utils.manager.PrefsManager
import com.zalratec.vmnovel.utils.manager.SettingManager
import callback.ReadCallback
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date

class PageLoader(bookBean: BookBean, callback: ReadCallback?) {

    private val tag = "PageLoader"

    /**
     * Read once at construction: page bitmaps, pageRect and every layout size derive from these
     * values, so they keep the size the screen had when the loader was built.
     */
    private val screenWidth = ScreenUtils.getScreenWidth()
    private val screenHeight = ScreenUtils.getScreenHeight()
    private val paddingHorizontal = ScreenUtils.dpToPxInt(20f)
    private val paddingVertical = ScreenUtils.dpToPxInt(14f)
    /**
     * Status bar height plus 2 dp. Header text, the header button row and the first text baseline
     * are all measured down from this offset.
     */
    private val topInset = com.blankj.utilcode.util.BarUtils.getStatusBarHeight() + ScreenUtils.dpToPxInt(2f)

    /**
     * Full-screen destination rectangle that drawBackground stretches the background bitmap into.
     */
    private val pageRect = Rect(0, 0, screenWidth, screenHeight)

    /**
     * Formats the clock shown in the footer; a fresh Date is formatted on every header/footer
     * draw.
     */
    private val timeFormat = SimpleDateFormat("HH:mm")

    /**
     * Screen width minus the horizontal padding on both sides. It sets the pay panel's width, and
     * 0.7 of it sets the panel's height (toolbarHeight); at 1080 px with 60 px padding that gives
     * 960 × 672.
     */
    private val usableWidth = screenWidth - paddingHorizontal * 2

    private val toolbarHeight = usableWidth * 0.7f

    /**
     * headerRect and footerRect are rebuilt in init from line spacing and title size;
     * drawHeaderFooter repaints these strips from the background bitmap when only the info text
     * must be refreshed.
     */
    private var headerRect = Rect(0, 0, 0, 0)

    private var footerRect = Rect(0, 0, 0, 0)

    /**
     * Pay panel area, rebuilt in init. drawContent stops drawing lines where they reach its top,
     * drawPayPage lays its controls out inside it, and getClickAdZone and getTouchedArea hit-test
     * against it.
     */
    private var payRect = RectF(0f, 0f, 0f, 0f)

    /**
     * The paints below are replaced in init. contentPaint draws body lines, titlePaint the chapter
     * title on a chapter's first page, bgPaint the speech highlight bar, and infoPaint the header
     * and footer text.
     */
    private var contentPaint = Paint()

    private var titlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    private var bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var infoPaint = TextPaint()

    /**
     * Height reserved at the bottom of the page. init sets it to a sixth of the screen width (180
     * px on a 1080 px screen) when ad position "4" has a bean and ReadAt.isAdEnabled, otherwise 0.
     * It is subtracted from contentHeight and lifts the footer line by the same amount.
     */
    var adWidth = ScreenUtils.getScreenWidth() / 6

    /**
     * Set through setBgBitmap; while null, drawBackground fills the canvas with a plain colour
     * instead.
     */
    private var backgroundBitmap: Bitmap? = null

    /**
     * Snapshot of a rendered battery ProgressBar made by setBattery; the footer skips the icon
     * while it is null.
     */
    private var batteryBitmap: Bitmap? = null

    var book: BookBean = bookBean

    /**
     * 1-based number of the chapter in curPageList; chapters[chapterIndex - 1] is its catalog
     * entry.
     */
    var chapterIndex = 1

    /**
     * Catalog entries; chapter number n maps to chapters[n - 1] throughout the class.
     */
    var chapters: List<BookCatalogs.BookCatalog> = bookBean.chaptersList

    var listener: ReadCallback? = callback

    /**
     * Byte offset into the current chapter's formatted text. reportChapterInfo and
     * getPageIndexInCur match it against Page.beginPos..endPos, and init and updateReadPosition
     * set it.
     */
    private var readPosition = 0

    companion object {
        const val STATUS_NORMAL = 0
        const val STATUS_LOADING = 1
        const val STATUS_ERROR = 2
        const val STATUS_EMPTY = 3

        /*PageType*/
        const val PAGE_TYPE_TEXT = 0
        /**
         * Values of Page.type. pageAddAd additionally assigns 3, 6, 7, 8 and 9 to ad pages, and
         * drawContent sends every non-text page that is neither cover nor end to drawAdPage.
         */
        const val PAGE_TYPE_COVER = 1
        const val PAGE_TYPE_END = 2
        const val PAGE_TYPE_AD = 3
        const val PAGE_TYPE_AD_TIP = 4

        @Retention(AnnotationRetention.SOURCE)
        @Target(AnnotationTarget.TYPE)
        annotation class PageStatus
    }

    /**
     * fontSize, lineSpacing and titleSize are set in init. One line height is fontSize +
     * lineSpacing, the unit used for linesPerPage and for the top of payRect.
     */
    private var fontSize = 0

    private var lineSpacing = 0

    private var titleSize = 0

    /**
     * Text box computed in init. pagination wraps lines at contentWidth, and drawAdPage fits ad
     * images inside contentWidth × contentHeight.
     */
    private var contentHeight = 0

    private var contentWidth = 0

    /**
     * Lines per page in pagination, including the blank padding lines at the start of a chapter's
     * first page.
     */
    private var linesPerPage = 0

    private var extraLines = 0

    /**
     * Valid chapter range for loadChapter, preloadChapters and updateReadPosition. lastChapter is
     * taken from chapters.size at construction, so assigning chapters later leaves it unchanged.
     */
    var firstChapter = 1

    var lastChapter = chapters.size

    /**
     * Paginated previous, current and next chapter. A flip across a chapter boundary shifts all
     * three one step, and init fills the two neighbours in the background after the current
     * chapter is shown.
     */
    var prevPageList: PageList? = null

    var curPageList: PageList? = null

    private var nextPageList: PageList? = null

    /**
     * Drawn bitmaps for the previous, current and next page. rotatePages swaps these references so
     * a bitmap that is already drawn becomes the current page without being redrawn.
     */
    private var prevBuffer = PageBuffer()

    private var curBuffer = PageBuffer()

    private var nextBuffer = PageBuffer()

    /**
     * Passed to drawPage as showInfo whenever a buffer binds a page; when false, the header and
     * footer are left off the bitmap.
     */
    private var drawing = false

    private var batteryLevel = 40

    private var time = ""

    val volumeTagIcon = BitmapFactory.decodeResource(XsApp.getInstance().resources, R.drawable.ic_read_volume_tag1)

    val vipOpenIcon = BitmapFactory.decodeResource(XsApp.getInstance().resources, R.drawable.ic_read_vip_open)

    /**
     * coverBitmap is filled by the Glide callback in init. drawCover sets coverMissing when it
     * runs before the bitmap has arrived, so that the callback knows to redraw.
     */
    var coverBitmap: Bitmap? = null

    var coverMissing = false

    var readViewCallback: BaseReadView.PageUpdateListener? = null

    /**
     * Shared by the cover, end, pay and ad painters. Each one sets textSize and color before it
     * uses them, so otherwise the paint carries whatever the previous draw left.
     */
    val drawPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.style = Paint.Style.FILL
    }

    /**
     * Chapter numbers already reported by reportChapterInfo's whole-chapter path, so each chapter
     * is reported there once per loader.
     */
    val reportedChapters = HashSet<Int>()

    /**
     * init returns at once when it is called within 1000 ms of the previous accepted call.
     */
    var lastInitTime = 0L

    var speaking = false

    /**
     * Character range, in the same chapter-relative positions as Line, of the sentence being
     * spoken. onSpeechStart sets it, drawContent highlights where it meets a line, and
     * stopSpeaking resets it to 0.
     */
    var speakBegin = 0
    var speakEnd = 0

    /**
     * Used only by startSpeaking's retry when a page yields no sentences: 5 such retries, each
     * less than a second after the previous one, stop speech.
     */
    var lastClickTime = System.currentTimeMillis()
    var retryCount = 0

    /**
     * Filled by drawPayPage on every draw and read by getTouchedArea, so hit-testing follows the
     * layout drawn last.
     */
    private val buyRect = RectF()
    private val coinRect = RectF()
    private val autoBuyRect = RectF()

    /**
     * Last API feed ad popped by drawAdPage. It is reused when no fresh ad is available, and its
     * bitmap is recycled when a newer ad replaces it.
     */
    private var cachedApiAd: AdManager.ApiCachedAd? = null

    /**
     * Copied from init's currentPageModified. It adds an extra blank leading line to chapter 1's
     * first page and changes where drawContent starts the text.
     */
    private var withCover = false

    /**
     * Loads the book cover asynchronously. If a cover page was drawn before the bitmap arrived
     * (coverMissing), all three buffers are redrawn and readViewCallback is told to update;
     * onLoadCleared leaves coverBitmap as it is.
     */
    init {
        Glide.with(XsApp.getInstance())
                .asBitmap()
                .load(bookBean.book?.book_cover)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        coverBitmap = resource
                        if (coverMissing) {
                            getCurPageBitmap()
                            getPrevPageBitmap()
                            getNextPageBitmap()
                            readViewCallback?.onPageUpdate()
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                })
    }

    /**
     * Compares a character position with charEndPos of the last line on the page bound to the
     * current buffer; false when no page is bound.
     */
    private fun isPastLastLine(position: Int): Boolean {
        val page = curBuffer.page
        return page != null && position > page.lines.last().charEndPos
    }

    /**
     * Without force, the request is skipped when the chapter is already cached. The chapter is
     * saved to the cache before callback sees it; errors reach callback as null, and a chapter
     * number out of range is dropped silently.
     */
    fun loadChapterFromNet(chapterNum: Int, force: Boolean = false, callback: (ChapterWrapper?) -> Unit = EmptyChapterCallback) {
        try {
            // The cache lookup uses the book id and the catalog entry's _id; force bypasses it, so
            // a forced call requests the chapter even when it is cached.
            if (force || CacheManager.getInstance().getChapterFile(book.bookId, chapters[chapterNum - 1]._id) == null) {
                val map = HashMap<String, Int>()
                map["book_id"] = book.bookId
                map["chapter_id"] = chapters[chapterNum - 1]._id
                map["is_free"] = chapters[chapterNum - 1].is_free
                if (force) {
                    map["t"] = 10000
                }
                // Asynchronous request; the response goes to ChapterSaveSubscriber together with
                // this loader and the chapter number.
                BookApi.getInstance().getChapterAsync(map).subscribe(ChapterSaveSubscriber(callback, this, chapterNum))
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Synchronized because updateReadPosition calls it on an io thread. Going forward, the old
     * next buffer becomes current and the old prev bitmap is reused for the new next. Moving from
     * page 3 to 4, the new current already shows page 4 and the new prev page 3, so updatePage
     * redraws only next, with page 5. Going back is the mirror case.
     */
    @Synchronized
    private fun rotatePages(forward: Boolean, index: Int) {
        if (forward) {
            val t = prevBuffer
            prevBuffer = curBuffer
            curBuffer = nextBuffer
            nextBuffer = t
        } else {
            val t = nextBuffer
            nextBuffer = curBuffer
            curBuffer = prevBuffer
            prevBuffer = t
        }
        // Neighbours are taken relative to index in curPageList and spill into the adjacent
        // chapter lists at either end. On a chapter crossing, updateReadPosition swaps the lists
        // before calling, so index refers to the new chapter.
        prevBuffer.updatePage(getPrevPageOf(index))
        curBuffer.updatePage(getPageInCur(index))
        nextBuffer.updatePage(getNextPageOf(index))
    }

    /*
    * 每隔若干页插入章节内广告页，末尾追加章末广告页
    * */
    private fun pageAddAd(list: MutableList<Page>, chapterNum: Int, walletInfo: ChapterWrapper.WalletInfo? = null) {
        val initBean = XsApp.getInstance().sysInitBean
        try {
            // Pages between inline ads, from system config, defaulting to 5.
            val skipNumber = initBean?.sys_conf?.skip_ad_number_chapter ?: 5
            // The range is fixed when the loop starts, and each insertion shifts later pages
            // right. With 12 pages and a skip of 5, ads go in at 5 and 10, each ahead of the page
            // that held that slot; pagination renumbers index and totalPages afterwards.
            for (i in 0 until list.size) {
                if (i != 0 && i % skipNumber == 0 && FunUtils.isAdPosExist("3")) {
                    val sdkCount = XsApp.getInstance().adConfigs["3"]?.sdk_list?.size ?: 0
                    var adType = 0
                    // Up to sdk_list-size attempts per slot, each asking getAdBean for position
                    // "3". The first merchant that reports a ready feed decides the page type, and
                    // a null bean ends the attempts for this slot.
                    for (p in 0 until sdkCount) {
                        val adBean = FunUtils.getAdBean("3", isCheck = true) ?: break
                        when (FunUtils.getAdMerchant(adBean.sdk_id)) {
                            "1", "6" -> if (AdManager.hasApiFeed("3")) adType = 6
                            "2" -> if (AdManagerCSJ.hasFeedAdView("3")) adType = 3
                            "3" -> if (AdManagerGDT.hasFeedViewAd("3")) adType = 8
                            "8" -> if (AdManagerGM.hasFeedAdView("3")) adType = 9
                            "10" -> if (AdManagerTD.hasFeedViewAd("3")) adType = 7
                        }
                        if (adType != 0) {
                            // Ad pages have no lines and a -1..-1 byte range, so readPosition
                            // never falls inside them and updateReadPosition does not save
                            // progress for them.
                            val page = Page(chapterNum, 0, 0, -1, -1, ArrayList(), walletInfo)
                            page.type = adType
                            page.adPosition = "3"
                            list.add(i, page)
                            break
                        }
                    }
                }
            }
            // One chapter-end ad for position "9" is appended after all the inline ads. The first
            // ready merchant wins; a null bean or running out of attempts adds nothing.
            if (FunUtils.isAdPosExist("9")) {
                val sdkCount = XsApp.getInstance().adConfigs["9"]?.sdk_list?.size ?: 0
                for (i in 0 until sdkCount) {
                    val adBean = FunUtils.getAdBean("9", isCheck = true) ?: return
                    var adType = 0
                    when (FunUtils.getAdMerchant(adBean.sdk_id)) {
                        "1", "6" -> if (AdManager.hasApiFeed("9")) adType = 6
                        "2" -> if (AdManagerCSJ.hasFeedAdView("9")) adType = 3
                        "3" -> if (AdManagerGDT.hasFeedViewAd("9")) adType = 8
                        "8" -> if (AdManagerGM.hasFeedAdView("9")) adType = 9
                        "10" -> if (AdManagerTD.hasFeedViewAd("9")) adType = 7
                    }
                    if (adType != 0) {
                        val page = Page(chapterNum, 0, 0, -1, -1, ArrayList(), walletInfo)
                        page.type = adType
                        page.adPosition = "9"
                        list.add(page)
                        return
                    }
                }
            }
        } catch (e: Exception) {
            MLog.e("==================>>> " + e.message)
        }
    }

    /**
     * With load set, the formatted text is wrapped character by character into Lines and grouped
     * into Pages. Pages then get their ads, and every page is renumbered and stored in pageList,
     * which is returned.
     */
    private fun pagination(chapterNum: Int, content: String, pageList: PageList = PageList(), walletInfo: ChapterWrapper.WalletInfo? = null, load: Boolean = false): PageList {
        val pages = ArrayList<Page>()
        if (load) {
            val formatted: String = StringUtils.formatContent(content)
            val utf8 = Charset.forName("UTF-8")
            var lines: MutableList<Line>? = ArrayList()
            // Blank padding lines at the start of the chapter leave room for the title: two
            // normally, three on chapter 1 when withCover. Their positions are -1 and they count
            // no bytes.
            if (withCover && chapterNum == 1) {
                lines!!.add(Line(-1, -1, ""))
            }
            lines!!.add(Line(-1, -1, ""))
            lines.add(Line(-1, -1, ""))
            val sb = StringBuilder()
            var linePos = 0
            var pageBeginPos = 0
            var bytePos = 0
            for (index in 0 until formatted.length) {
                val c = formatted[index]
                sb.append(c)
                // A line closes at a newline, once its measured width reaches contentWidth, or at
                // the last character. The character that reached the width stays on the line, so a
                // line can be a little wider than contentWidth; drawContent scales such lines down
                // horizontally.
                if (c == '\n' || contentPaint.measureText(sb, 0, sb.length) >= contentWidth || index == formatted.length - 1) {
                    if (lines == null) {
                        lines = ArrayList()
                    }
                    val lineText = sb.toString()
                    if (sb.isNotEmpty()) sb.delete(0, sb.length)
                    // Page ranges count UTF-8 bytes while Line positions count characters: "你好\n"
                    // advances linePos by 3 but bytePos by 7.
                    bytePos += lineText.toByteArray(utf8).size
                    lines.add(Line(linePos, lineText.length + linePos - 1, lineText))
                    linePos += lineText.length
                    // A page closes when its line count reaches linesPerPage or the text ends. The
                    // next list starts empty, so later pages carry no padding: with 26 lines per
                    // page, the first page holds 2 blanks and 24 text lines, the later ones 26
                    // text lines.
                    if (lines.size >= linesPerPage || index == formatted.length - 1) {
                        pages.add(Page(chapterNum, pages.size, 0, pageBeginPos, bytePos, lines, walletInfo))
                        // Each following page starts one byte past the previous page's end offset.
                        pageBeginPos = bytePos + 1
                        lines = null
                    }
                }
            }

            // Ads are inserted only for chapters of more than two pages, and not when the flip
            // style is 3.
            if (pages.size > 2 && PrefsManager.getFlipStyle() != 3) {
                pageAddAd(pages, chapterNum, walletInfo)
            }
        } else {
            // Without load, the content is not wrapped: chapter 1 gets a cover page spanning
            // 0..10, then one end page carries content as its text, spanning beginPos..20.
            var beginPos = 0
            if (chapterNum == 1) {
                pages.add(Page(chapterNum, 0, 0, 0, 10, ArrayList(), walletInfo).also {
                    it.type = PAGE_TYPE_COVER
                })
                beginPos = 10
            }
            pages.add(Page(chapterNum, 0, 0, beginPos, 20, ArrayList(), walletInfo).also {
                it.type = PAGE_TYPE_END
                it.text = content
            })
        }
        // Renumbered after ad insertion so that index and totalPages reflect the final order, ad
        // pages included. The footer counter and onPageSwitch's last-page flag depend on them.
        pages.forEachIndexed { i, page ->
            page.index = i
            page.totalPages = pages.size
        }
        pageList.bookId = book.bookId
        pageList.chapterNum = chapterNum
        // timestamp holds the content length in characters.
        pageList.timestamp = content.length.toLong()
        pageList.pages = pages
        return pageList
    }

    /**
     * Stacked layout measured down from payRect.top: the header image at 30 dp, the coin row 40 dp
     * lower, a 214 dp wide buy button another 40 dp lower, and the auto-buy row 65 dp below the
     * button's top. coinRect, buyRect and autoBuyRect are rewritten for getTouchedArea.
     */
    private fun drawPayPage(page: Page, canvas: Canvas) {
        drawPaint.textSize = ScreenUtils.dpToPx(14f)
        drawPaint.color = Color.BLACK

        // 购买面板头部
        val infoTop = payRect.top + ScreenUtils.dpToPx(30f)
        canvas.drawBitmap(BitmapFactory.decodeResource(XsApp.getInstance().resources, R.drawable.ic_chapterpay_top), null, RectF(paddingHorizontal.toFloat(), infoTop, (screenWidth - paddingHorizontal).toFloat(), ScreenUtils.dpToPx(15f) + infoTop), drawPaint)

        // 我的书币
        val coinTop = infoTop + ScreenUtils.dpToPx(40f)
        canvas.drawText("我的书币：" + XsApp.getInstance().coin2, paddingHorizontal.toFloat(), ScreenUtils.dpToPx(10f) + coinTop, drawPaint)
        val bitCoinBitmap = BitmapFactory.decodeResource(XsApp.getInstance().resources, R.drawable.ic_chapterpay_many)
        coinRect.left = screenWidth - paddingHorizontal - ScreenUtils.dpToPx(66f)
        coinRect.top = coinTop - ScreenUtils.dpToPx(4f)
        coinRect.right = (screenWidth - paddingHorizontal).toFloat()
        coinRect.bottom = ScreenUtils.dpToPx(20f) + coinTop
        canvas.drawBitmap(bitCoinBitmap, null, coinRect, drawPaint)

        // 购买按钮
        val buyTop = coinTop + ScreenUtils.dpToPx(40f)
        buyRect.left = screenWidth / 2 - ScreenUtils.dpToPx(107f)
        buyRect.top = buyTop
        buyRect.right = screenWidth / 2 + ScreenUtils.dpToPx(107f)
        buyRect.bottom = ScreenUtils.dpToPx(37f) + buyTop
        canvas.drawRoundRect(buyRect, ScreenUtils.dpToPx(50f), ScreenUtils.dpToPx(50f), drawPaint)

        // Price comes from FunUtils.calcCoin on the chapter's words_count and the book's
        // word_coin; the !! means book.book must be non-null here.
        val text = "订阅本章：" + FunUtils.calcCoin(chapters[page.chapter - 1].words_count, book.book!!.word_coin) + "书币"
        val textWidth = drawPaint.measureText(text)
        drawPaint.color = -533318
        canvas.drawText(text, buyRect.centerX() - textWidth / 2, buyRect.centerY() + ScreenUtils.dpToPx(5f), drawPaint)
        // 自动订阅
        drawPaint.color = Color.BLACK
        val autoBuyTop = buyTop + ScreenUtils.dpToPx(65f)
        val autoBuyWidth = drawPaint.measureText("自动订阅下一章")
        val halfWidth = autoBuyWidth / 2
        canvas.drawText("自动订阅下一章", buyRect.centerX() - halfWidth, autoBuyTop, drawPaint)
        // The checkbox image reflects PrefsManager.isAutoBuy when the page is drawn, so toggling
        // it shows only after the page is redrawn.
        val selectedBitmap = if (PrefsManager.isAutoBuy()) {
            BitmapFactory.decodeResource(XsApp.getInstance().resources, R.drawable.ic_chapterpay_auto_selected)
        } else {
            BitmapFactory.decodeResource(XsApp.getInstance().resources, R.drawable.ic_chapterpay_auto_unselected)
        }

        canvas.drawBitmap(selectedBitmap, null, RectF(buyRect.centerX() - halfWidth - ScreenUtils.dpToPx(20f), autoBuyTop - ScreenUtils.dpToPx(12f), buyRect.centerX() - halfWidth - ScreenUtils.dpToPx(6f), ScreenUtils.dpToPx(2f) + autoBuyTop), drawPaint)

        // The touch area spans both the checkbox icon and the label, so a tap on either counts.
        autoBuyRect.left = buyRect.centerX() - halfWidth - ScreenUtils.dpToPx(20f)
        autoBuyRect.top = autoBuyTop - ScreenUtils.dpToPx(12f)
        autoBuyRect.right = buyRect.centerX() + halfWidth
        autoBuyRect.bottom = autoBuyTop + ScreenUtils.dpToPx(2f)
    }

    /**
     * Null when no chapter is loaded or the index is outside the current chapter.
     */
    private fun getPageInCur(index: Int): Page? {
        val cur = curPageList
        if (cur != null && index in 0..cur.pageCount - 1) {
            return cur.getPage(index)
        }
        return null
    }

    /**
     * The next page within the chapter, else the first page of nextPageList; null at a chapter end
     * when no next list is loaded.
     */
    private fun getNextPageOf(index: Int): Page? {
        val nextIndex = index + 1
        if (nextIndex >= 0 && nextIndex < (curPageList?.pageCount ?: 0)) {
            return curPageList?.getPage(nextIndex)
        }
        if ((nextPageList?.pageCount ?: 0) > 0) {
            return nextPageList?.getPage(0)
        }
        return null
    }

    /**
     * The previous page within the chapter, else the last page of prevPageList; null when neither
     * exists.
     */
    private fun getPrevPageOf(index: Int): Page? {
        val prevIndex = index - 1
        if (prevIndex >= 0 && prevIndex < (curPageList?.pageCount ?: 0)) {
            return curPageList?.getPage(prevIndex)
        }
        if ((prevPageList?.pageCount ?: 0) > 0) {
            val prev = prevPageList
            return prev?.getPage((prev.pageCount) - 1)
        }
        return null
    }

    /**
     * Skipped for negative book ids. At chapter 10 it force-refreshes chapter 12 and downloads 9,
     * 10, 11, 13, 14 and 15 only if they are not cached, each within firstChapter..lastChapter.
     */
    private fun preloadChapters() {
        if (book.bookId < 0) {
            return
        }
        val pageList = curPageList ?: return
        val updateNum = pageList.chapterNum + 2
        // preload next.next`s chapter to update.
        if (updateNum in firstChapter..lastChapter) {
            loadChapterFromNet(updateNum, true)
        }
        for (i in pageList.chapterNum - 1..pageList.chapterNum + 5) {
            if (i in firstChapter..lastChapter && i != updateNum) {
                loadChapterFromNet(i)
            }
        }
    }

    /**
     * Synchronous: it reads the cache file and may block on a network request. init and
     * updateReadPosition call it on the io scheduler. Returns null for a chapter outside the range
     * or when any step throws.
     */
    fun loadChapter(chapterNum: Int): PageList? {
        try {
            if (chapterNum !in firstChapter..lastChapter) {
                return null
            }
            var chapterContent: String? = FileUtils.loadStringFromFile(FileUtils.getChapterPath(book.bookId, chapters[chapterNum - 1]._id))
            val pageList = PageList()
            pageList.bookId = book.bookId
            pageList.chapterNum = chapterNum
            pageList.state = PageList.STATE_LOADING

            // Cached text shorter than 100 characters is treated as not loaded and fetched again.
            if (!TextUtils.isEmpty(chapterContent) && (chapterContent?.length ?: 0) >= 100) {
                pageList.state = PageList.STATE_LOADED
            } else {
                // Catalog entries with chapter_level 2 are fetched with getChapterSync; any other
                // level gets a wrapper built from the chapter name by createChapterWrapper.
                val loaded = if (chapters[chapterNum - 1].chapter_level == 2) {
                    val map = HashMap<String, Int>()
                    map["book_id"] = book.bookId
                    map["chapter_id"] = chapters[chapterNum - 1]._id
                    map["is_free"] = chapters[chapterNum - 1].is_free
                    BookApi.getInstance().getChapterSync(map)
                } else {
                    BookApi.getInstance().createChapterWrapper(chapters[chapterNum - 1].chapter_name, 1)
                }

                // The response counts only when rows.is_free is 0 or 1. Otherwise the list is
                // marked STATE_FAILED, and the content stays whatever the cache held.
                if (loaded?.rows?.is_free in arrayOf(0, 1)) {
                    chapterContent = loaded?.rows?.content
                    pageList.state = PageList.STATE_LOADED
                    pageList.walletInfo = loaded.rows.info
                    if (!TextUtils.isEmpty(chapterContent)) {
                        CacheManager.getInstance().saveChapterFile(book.bookId, chapters[chapterNum - 1]._id, chapterContent)
                    }
                } else {
                    pageList.state = PageList.STATE_FAILED
                }
            }

            // When the pay type is not 1, the catalog entry's is_free is 1, the user is not VIP
            // and the chapter is not bought, the text is cut to its first 120 characters. An empty
            // WalletInfo then marks every page of the chapter as a pay page. Otherwise walletInfo
            // is cleared, replacing the value taken from the response.
            if (FunUtils.getAppPayType() != 1 && chapters[chapterNum - 1].is_free == 1 && !XsApp.isVip && !FunUtils.isBuyThisChapter(book.bookId, chapters[chapterNum - 1]._id)) {
                if (chapterContent != null) {
                    chapterContent = chapterContent.substring(0, Math.min(120, chapterContent.length))
                }
                pageList.walletInfo = ChapterWrapper.WalletInfo()
            } else {
                pageList.walletInfo = null
            }

            // In flip style 3, empty content is replaced by an error message so the chapter still
            // paginates to a text page.
            if (chapterContent.isNullOrEmpty() && PrefsManager.getFlipStyle() == 3) {
                chapterContent = "网络异常，内容加载失败！\n请点击右上角刷新尝试！"
            }
            return pagination(chapterNum, chapterContent ?: "", pageList, pageList.walletInfo, true)
        } catch (e: Exception) {
            MLog.e(e.message)
            return null
        }
    }

    /**
     * Logs reading progress for the chapter at chapterIndex and resets ReadAt.lastTime; the
     * duration reported is the seconds since the last reset.
     */
    private fun reportChapterInfo(type: Int) {
        val curList = curPageList ?: return
        val pages = curList.pages
        // Position path, used for a non-zero type or a single-page chapter. With pages spanning
        // 0..700, 701..1400 and 1401..2100 and readPosition 1500, pageNum becomes 3 and is
        // reported; on page 1 nothing is logged.
        if (type != 0 || pages.size <= 1) {
            var pageNum = 1
            for (i in pages.indices) {
                val page = curPageList?.getPage(i)
                val beginPos = page?.beginPos ?: 0
                val endPos = page?.endPos ?: 0
                if (readPosition in beginPos..endPos) {
                    pageNum = i + 1
                    break
                }
            }
            if (pageNum > 1) {
                LogUpUtils.Factory.getChapterInfoLog(book.sourceFrom, book.bookId,
                        chapters[chapterIndex - 1]._id, pageNum,
                        ((System.currentTimeMillis() - ReadAt.lastTime) / 1000).toInt())
                ReadAt.lastTime = System.currentTimeMillis()
            }
            return
        }
        // Whole-chapter path, used on a forward chapter change: the page count is reported once
        // per chapter.
        if (!reportedChapters.contains(chapterIndex)) {
            LogUpUtils.Factory.getChapterInfoLog(book.sourceFrom, book.bookId,
                    chapters[chapterIndex - 1]._id, pages.size,
                    ((System.currentTimeMillis() - ReadAt.lastTime) / 1000).toInt())
            reportedChapters.add(chapterIndex)
            ReadAt.lastTime = System.currentTimeMillis()
        }
    }

    /**
     * Recolours only the content and info paints; titlePaint and bgPaint keep the colours init
     * gave them.
     */
    fun refreshPaintColor() {
        if (PrefsManager.isNightModel()) {
            contentPaint.color = ContextCompat.getColor(XsApp.getInstance(), R.color.chapter_content_night)
            infoPaint.color = ContextCompat.getColor(XsApp.getInstance(), R.color.chapter_title_night)
        } else {
            val textColor = SettingManager.getInstance().readFontCostomColor
            contentPaint.color = textColor
            infoPaint.color = textColor
        }
    }

    /**
     * Uses the current buffer's page index, so it reads false when that buffer has no page bound,
     * except for a one-page chapter.
     */
    fun isChapterLastPage(): Boolean {
        val cur = curPageList
        return cur != null && curBuffer.pageIndex == cur.pageCount - 1
    }

    /*
    * 2 第一章，3 最后一章，1 其他
    * */
    fun getChapterState(): Int {
        if (isFirstChapter()) {
            return 2
        }
        if (isLastChapter()) {
            return 3
        }
        return 1
    }

    /**
     * The background goes first because the content painters draw over it without clearing.
     */
    fun drawPage(page: Page?, canvas: Canvas?, showInfo: Boolean) {
        drawBackground(canvas)
        if (showInfo) {
            drawHeaderFooter(canvas, page, false)
        }
        drawContent(page, canvas)
    }

    fun drawBackground(canvas: Canvas?) {
        val bg = backgroundBitmap
        if (bg != null) {
            canvas?.drawBitmap(bg, null, pageRect, null)
        } else {
            canvas?.drawColor(-1)
        }
    }

    /*
    * 翻页：结果 0 成功，1 章节加载失败，2 已是第一章，3 已是最后一章
    * */
    fun updateReadPosition(next: Boolean, callback: ((Int) -> Unit)?) {
        // Runs on the io scheduler because loadChapter can block, and delivers the result code on
        // the main thread. The target index is the current buffer's page index plus or minus one.
        Observable.just(null).map {
            var pageIndex = curBuffer.pageIndex
            var result = 0
            val lastIndex = (curPageList?.pageCount ?: 0) - 1
            if (next) {
                pageIndex++
            } else {
                pageIndex--
            }
            // Back past the first page: the previous chapter becomes current, the old current
            // becomes next, and the chapter before that is loaded as the new prev. rotatePages
            // then lands on the last page of the new current chapter.
            if (pageIndex < 0) {
                val prevNum = chapterIndex - 1
                if (prevNum in firstChapter..lastChapter) {
                    val cur = curPageList
                    val prevPrev = loadChapter(prevNum - 1)
                    val prev = prevPageList ?: loadChapter(prevNum)
                    if ((prev?.pageCount ?: 0) > 0) {
                        FunUtils.showChapterAd(book.bookId, chapterIndex)
                        curPageList = prev
                        nextPageList = cur
                        prevPageList = prevPrev
                        val lastPage = curPageList!!.pageCount - 1
                        rotatePages(next, lastPage)
                        chapterIndex = prevNum
                        listener?.onChapterLoaded(chapterIndex)
                    } else {
                        // An empty or unloadable previous chapter gives 2 when the current chapter
                        // is number 1, otherwise 1; the lists and buffers stay as they were.
                        result = if (isFirstChapter()) 2 else 1
                    }
                    preloadChapters()
                } else {
                    result = 2
                }
            } else if (pageIndex in 0..lastIndex) {
                // Inside the chapter, only the buffers rotate.
                rotatePages(next, pageIndex)
            } else {
                // Forward past the last page: the next chapter becomes current, the old current
                // becomes prev, and the chapter after it is loaded as the new next; rotatePages
                // lands on its page 0.
                val nextNum = chapterIndex + 1
                if (nextNum in firstChapter..lastChapter) {
                    val cur = curPageList
                    val nextChapter = nextPageList ?: loadChapter(nextNum)
                    val nextNext = loadChapter(nextNum + 1)
                    if ((nextChapter?.pageCount ?: 0) > 0) {
                        FunUtils.showChapterAd(book.bookId, chapterIndex)
                        // Runs before the lists swap and chapterIndex moves, so the report
                        // concerns the chapter being left. Only chapter_level 2 chapters report.
                        if (chapters[chapterIndex - 1].chapter_level == 2) {
                            reportChapterInfo(0)
                        }
                        curPageList = nextChapter
                        nextPageList = nextNext
                        prevPageList = cur
                        rotatePages(next, 0)
                        chapterIndex = nextNum
                        listener?.onChapterLoaded(chapterIndex)
                    } else {
                        result = if (isLastChapter()) 3 else 1
                    }
                    preloadChapters()
                } else {
                    result = 3
                }
            }
            result
        }.map { result ->
            if (result == 0) {
                // Runs only after a successful move. readPosition jumps to the new page's start.
                // Progress is saved only when begin or end is positive, so ad pages at -1..-1
                // never overwrite it.
                val page = curBuffer.page
                if (page != null) {
                    readPosition = page.beginPos
                    listener?.onPageSwitch(page.type, page.index, page.index == page.totalPages - 1)
                    if (page.beginPos > 0 || page.endPos > 0) {
                        SettingManager.getInstance().saveReadProgress(book.bookId, chapterIndex, page.beginPos, page.endPos)
                    }
                }
            }
            result
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Int>() {
                    override fun onNext(t: Int) {
                        callback?.invoke(t)
                    }

                    override fun onCompleted() {
                    }

                    // Errors are swallowed, so an exception in either stage means callback is
                    // never invoked.
                    override fun onError(e: Throwable?) {
                    }
                })
    }

    /**
     * Non-text pages go to their own painters. Text pages draw line by line from a running
     * baseline, stop at the pay panel on paid chapters, and may end with a banner below the last
     * line.
     */
    fun drawContent(page: Page?, canvas: Canvas?) {
        if (page != null && page.type != PAGE_TYPE_TEXT) {
            if (page.type == PAGE_TYPE_COVER) {
                drawCover(page, canvas)
                return
            }
            if (page.type == PAGE_TYPE_END) {
                drawEndPage(page, canvas)
                return
            }
            drawAdPage(page, canvas)
            return
        }
        // Text starts one title size lower except when withCover is set and the page is not
        // chapter 1's first page. Each line adds one line height before it is drawn, and the blank
        // padding lines advance the baseline too.
        var textTop: Int = if (withCover && (page == null || page.chapter != 1 || page.index != 0)) {
            topInset
        } else {
            topInset + titleSize
        }
        if (page != null) {
            val textLeft = paddingHorizontal.toFloat()
            for (j in page.lines.indices) {
                val line = page.lines[j]
                var spareWidth = 0f
                var selectedWidth = 0f
                // The highlight appears only on the bitmap of the page in the current buffer, and
                // only while speaking.
                if (speaking && curBuffer.pageIndex == page.index) {
                    // 朗读区间与该行有交集
                    if (speakBegin in line.charBeginPos..line.charEndPos || speakEnd in line.charBeginPos..line.charEndPos
                            || line.charBeginPos in speakBegin..speakEnd || line.charEndPos in speakBegin..speakEnd) {
                        // Character offsets inside the line clamped to its text. For a line
                        // covering 40..59 with speech at 50..70, begin is 10 and stop is min(31,
                        // 20) = 20, so the bar runs from the width of 10 characters to the full
                        // line width.
                        val begin = Math.max(speakBegin - line.charBeginPos, 0)
                        val stop = Math.min(speakEnd - line.charBeginPos + 1, line.content.length)
                        spareWidth = contentPaint.measureText(line.content, 0, begin)
                        selectedWidth = contentPaint.measureText(line.content, 0, stop)
                    }
                }
                textTop = textTop + lineSpacing + fontSize
                // On a paid page, text stops at the first line whose baseline plus spacing passes
                // payRect.top. With a 117 px start, 72 px line height, 24 px spacing and a panel
                // top at 801, the tenth line triggers it (861 > 801), so nine lines are drawn. Pay
                // type 2 shows the VIP image; other types except 1 draw the buy panel.
                if (page.walletInfo != null && lineSpacing + textTop > payRect.top) {
                    if (FunUtils.getAppPayType() != 1) {
                        // 绘制支付页
                        if (FunUtils.getAppPayType() == 2) {
                            canvas?.drawBitmap(vipOpenIcon, null, payRect, drawPaint)
                        } else {
                            drawPayPage(page, canvas!!)
                        }
                        break
                    }
                }

                val lineTextWidth = contentPaint.measureText(line.content)
                canvas?.save()
                canvas?.translate(textLeft, 0f)
                // The chapter title is drawn on a chapter's first page, in the space the padding
                // lines left above the text.
                if (page.index == 0) {
                    val titleIndex = page.chapter - 1
                    if (titleIndex in 0 until chapters.size) {
                        val title = TextUtils.ellipsize(chapters[titleIndex].chapter_name, titlePaint, contentWidth.toFloat(), TextUtils.TruncateAt.END).toString()
                        canvas?.drawText(title, paddingHorizontal.toFloat(), titleSize + lineSpacing * 2 + fontSize * 2.5f, titlePaint)
                    }
                }
                // Lines wider than contentWidth are squeezed horizontally so they fit; save and
                // restore keep the translate and scale from leaking into the next line.
                if (lineTextWidth > contentWidth) {
                    canvas?.scale(contentWidth / lineTextWidth, 1f)
                }
                // When nothing is spoken both widths are 0, so the highlight rectangle has no
                // width.
                canvas?.drawRect(spareWidth, (textTop - fontSize).toFloat(), selectedWidth, ScreenUtils.dpToPx(4f) + textTop, bgPaint)
                canvas?.drawText(line.content, 0f, textTop.toFloat(), contentPaint)
                canvas?.restore()
            }
        }

        if (page != null) {
            val contentBottom = textTop.toFloat()
            // The banner is drawn only when at least 100 dp of content height remains below the
            // last baseline, the pay type is 1, and adFreeEndTime is set (not -1) and already
            // passed; drawAdBanner adds its own checks.
            if (ScreenUtils.dpToPx(100f) + contentBottom < contentHeight && FunUtils.getAppPayType() == 1 && XsApp.getInstance().adFreeEndTime != -1L
                    && System.currentTimeMillis() / 1000 >= XsApp.getInstance().adFreeEndTime) {
                drawAdBanner(page, canvas, paddingHorizontal.toFloat(), contentBottom + ScreenUtils.dpToPx(40f), (paddingHorizontal + contentWidth).toFloat(), contentBottom + ScreenUtils.dpToPx(20f))
            }
        }
    }

    fun drawCover(page: Page?, canvas: Canvas?) {
        if (page == null) return

        val coverBottom = ScreenUtils.dpToPx(316f)

        // Without the bitmap the frame is skipped and coverMissing is set, so the Glide callback
        // in init redraws the buffers once the image arrives.
        if (coverBitmap != null) {
            val bitmap = BitmapFactory.decodeResource(XsApp.getInstance().resources, R.drawable.ic_read_cover)
            val coverLeft = (screenWidth - ScreenUtils.dpToPx(163f)) / 2
            canvas?.drawBitmap(bitmap, null, RectF(coverLeft, ScreenUtils.dpToPx(108f), ScreenUtils.dpToPx(163f) + coverLeft, coverBottom), drawPaint)
            canvas?.drawBitmap(coverBitmap!!, null, RectF(coverLeft, ScreenUtils.dpToPx(115f), ScreenUtils.dpToPx(151f) + coverLeft, coverBottom), drawPaint)
            coverMissing = false
        } else {
            coverMissing = true
        }

        // 书名
        val bookNameTop = coverBottom + ScreenUtils.dpToPx(29f)
        val isNight = PrefsManager.isNightModel()
        drawPaint.textSize = ScreenUtils.dpToPx(20f)
        drawPaint.color = if (!isNight) -14473434 else -6710887
        val bookName = "《" + book.book?.book_name + "》"
        val bookNameWidth = drawPaint.measureText(bookName)
        canvas?.drawText(bookName, (screenWidth - bookNameWidth) / 2, bookNameTop, drawPaint)
        // 作者
        val authorTop = bookNameTop + ScreenUtils.dpToPx(32f)
        drawPaint.textSize = ScreenUtils.dpToPx(14f)
        val authorName = book.book?.author_name ?: ""
        val authorWidth = drawPaint.measureText(authorName)
        canvas?.drawText(authorName, (screenWidth - authorWidth) / 2, authorTop, drawPaint)
        // 标签
        val tagTop = authorTop + ScreenUtils.dpToPx(33f)
        drawPaint.textSize = ScreenUtils.dpToPx(14f)
        drawPaint.color = -7697782
        val isAction = if (book.book?.book_is_action == 1) "已完结" else "连载中"
        val categoryName = "${book.book?.category_name}  " + FunUtils.numberToString(book.book?.book_word_num.toString()) + "万字  " + isAction
        val categoryWidth = drawPaint.measureText(categoryName)
        canvas?.drawText(categoryName, (screenWidth - categoryWidth) / 2, tagTop, drawPaint)
        val freeBitmap = BitmapFactory.decodeResource(XsApp.getInstance().resources, R.drawable.ic_aways_free)
        canvas?.drawBitmap(freeBitmap, null,
                RectF(screenWidth - ScreenUtils.dpToPx(124f), ScreenUtils.dpToPx(31f) + tagTop, screenWidth - ScreenUtils.dpToPx(31f), tagTop + ScreenUtils.dpToPx(124f)), drawPaint)
        // 版权信息
        drawPaint.textSize = ScreenUtils.dpToPx(13f)
        val copyrightTop = screenHeight - ScreenUtils.dpToPx(133f)
        // Left edge that centres the three-part line: the widths of the three pieces plus two 5 dp
        // gaps, subtracted from the screen width and halved.
        val authLeft = (screenWidth - (drawPaint.measureText("授权")
                + ScreenUtils.dpToPx(5f) + drawPaint.measureText(FunUtils.getResourceString(R.string.APP_NAME))
                + ScreenUtils.dpToPx(5f) + drawPaint.measureText("制作发行"))) / 2
        canvas?.drawText("授权", authLeft, copyrightTop, drawPaint)
        val appNameLeft = authLeft + (ScreenUtils.dpToPx(5f) + drawPaint.measureText("授权"))
        drawPaint.color = if (!isNight) -14473434 else -6710887
        canvas?.drawText(FunUtils.getResourceString(R.string.APP_NAME), appNameLeft, copyrightTop, drawPaint)

        drawPaint.color = -7697782
        val publishLeft = appNameLeft + (ScreenUtils.dpToPx(6f) + drawPaint.measureText(FunUtils.getResourceString(R.string.APP_NAME)))
        canvas?.drawText("制作发行", publishLeft, copyrightTop, drawPaint)

        drawPaint.textSize = ScreenUtils.dpToPx(11f)
        val privacyTop = screenHeight - ScreenUtils.dpToPx(81f)
        canvas?.drawText("版权所有 · 侵权必究", (screenWidth - drawPaint.measureText("版权所有 · 侵权必究")) / 2, privacyTop, drawPaint)
    }

    /*
    * 绘制页头页尾
    * */
    fun drawHeaderFooter(canvas: Canvas?, page: Page?, shouldRefresh: Boolean) {
        // Only text pages, or no page at all, get a header and footer.
        if (page != null && page.type != PAGE_TYPE_TEXT) return

        // shouldRefresh first repaints the header and footer strips from the background, so new
        // text is not drawn over old text. Flip style 3 stretches the whole background into the
        // header strip instead.
        if (shouldRefresh && backgroundBitmap != null) {
            if (PrefsManager.getFlipStyle() == 3) {
                canvas?.drawBitmap(backgroundBitmap!!, null, headerRect, infoPaint)
            } else {
                canvas?.drawBitmap(backgroundBitmap!!, headerRect, headerRect, infoPaint)
                canvas?.drawBitmap(backgroundBitmap!!, footerRect, footerRect, infoPaint)
            }
        }

        // Draw chapter title.
        val index = (page?.chapter ?: 0) - 1
        if (index in 0 until chapters.size) {
            var title: String = chapters[index].chapter_name
            // Long titles are cut. With titleSize 39, screenWidth 1080 and paddingVertical 42, the
            // limit is 726 px; a 20-character title estimates 780 px, so it keeps 960 / 39 - 8 =
            // 16 characters plus "...".
            if (title.length * titleSize > screenWidth - paddingVertical - titleSize * 8f) {
                title = title.substring(0, contentWidth / titleSize - 8) + "..."
            }
            canvas?.drawText(title, paddingHorizontal.toFloat(), (topInset + titleSize).toFloat(), infoPaint)
            // The x positions of these three labels line up with the tap ranges in getClickAdZone.
            canvas?.drawText("免广告", screenWidth.toFloat() - paddingVertical - titleSize * 10f, (topInset + titleSize).toFloat(), infoPaint)

            canvas?.drawText("报错", screenWidth.toFloat() - paddingVertical - titleSize * 6f, (topInset + titleSize).toFloat(), infoPaint)

            canvas?.drawText("刷新", screenWidth.toFloat() - paddingVertical - titleSize * 3f, (topInset + titleSize).toFloat(), infoPaint)
        }

        // Flip style 3 has no footer.
        if (PrefsManager.getFlipStyle() == 3) {
            return
        }

        // Draw the battery, tip, page index and time.
        val infoTop = screenHeight.toFloat() - paddingVertical - adWidth - ScreenUtils.dpToPxInt(2f)
        if (batteryBitmap != null && canvas != null) {
            canvas.drawBitmap(batteryBitmap!!, ScreenUtils.dpToPxInt(60f).toFloat(), infoTop - ScreenUtils.dpToPxInt(12f), infoPaint)
        }
        // The tip is centred, the page counter right-aligned and the time left-aligned. The paint
        // ends on LEFT, which the header text drawn on later pages expects.
        infoPaint.textAlign = Paint.Align.CENTER
        canvas?.drawText(
                getTipText(),
                (screenWidth / 2).toFloat(),
                infoTop, infoPaint)

        infoPaint.textAlign = Paint.Align.RIGHT
        canvas?.drawText(
                "${(page?.index ?: 0) + 1}/${page?.totalPages ?: 0}",
                (screenWidth - paddingHorizontal - 2).toFloat(), infoTop, infoPaint)

        infoPaint.textAlign = Paint.Align.LEFT
        val timeText = timeFormat.format(Date())
        canvas?.drawText(
                timeText,
                (paddingHorizontal + 2).toFloat(), infoTop, infoPaint)
    }

    /*
    * 绘制广告box
    * */
    fun drawAdBanner(page: Page, canvas: Canvas?, left: Float, top: Float, right: Float, bottom: Float) {
        // Draws nothing unless adFreeEndTime is 0 and ad position "10" exists.
        if (XsApp.getInstance().adFreeEndTime != 0L) return
        if (!FunUtils.isAdPosExist("10")) return

        val isNight = PrefsManager.isNightModel()
        val adImg = if (!isNight) {
            BitmapFactory.decodeResource(XsApp.getInstance().resources, R.drawable.ic_ad_free)
        } else {
            BitmapFactory.decodeResource(XsApp.getInstance().resources, R.drawable.ic_ad_free_night)
        }

        /* 广告条背景矩形框 */
        drawPaint.color = 1308622847
        canvas?.drawRect(RectF(left, bottom, right, ScreenUtils.dpToPx(15f) + bottom + adImg.height), drawPaint)

        /* 按钮区域 */
        val adRect = RectF(left, bottom, right, ScreenUtils.dpToPx(35f) + bottom + adImg.height)

        /* 绘制提示文案 */
        drawPaint.textSize = ScreenUtils.dpToPx(13f)
        drawPaint.color = if (!isNight) Color.BLACK else -6710887
        //绘制感叹号图标
        val warnImg = BitmapFactory.decodeResource(XsApp.getInstance().resources, R.drawable.ic_ad_warn)
        canvas?.drawBitmap(warnImg, null, RectF(ScreenUtils.dpToPx(5f) + left, ScreenUtils.dpToPx(17f) + bottom, warnImg.width + left + ScreenUtils.dpToPx(5f), ScreenUtils.dpToPx(17f) + bottom + warnImg.height), drawPaint)
        val adCloseTip = XsApp.getInstance()?.sysInitBean?.sys_conf?.video_freeadd_tip ?: ""
        if (!TextUtils.isEmpty(adCloseTip)) {
            canvas?.drawText(adCloseTip, left + warnImg.width + ScreenUtils.dpToPx(15f), ScreenUtils.dpToPx(23f) + bottom + warnImg.height / 2, drawPaint)
        } else if (canvas != null) {
            // Default wording from skip_ad_time in seconds: 900 shows as 15 minutes.
            val skipAdTime = XsApp.getInstance()?.sysInitBean?.sys_conf?.skip_ad_time ?: 900
            canvas.drawText("看视频，免广告畅读" + skipAdTime / 60 + "分钟", left + warnImg.width + ScreenUtils.dpToPx(15f), ScreenUtils.dpToPx(23f) + bottom + warnImg.height / 2, drawPaint)
        }
        /* 绘制关闭按钮 */
        val closeRect = RectF(right - adImg.width, ScreenUtils.dpToPx(10f) + bottom, right - ScreenUtils.dpToPx(5f), bottom + ScreenUtils.dpToPx(10f) + adImg.height)
        canvas?.drawBitmap(adImg, null, closeRect, drawPaint)
        // The tappable area is 35 dp plus the icon height tall, and is stored on the page for
        // getClickAdZone, which requests a reward video when it is tapped.
        page.adFreeRect = adRect
    }

    /**
     * Draws the volume tag, the book name and the page's text centred; text wider than the screen
     * is truncated.
     */
    fun drawEndPage(page: Page?, canvas: Canvas?) {
        if (page == null) return
        // 卷标图
        canvas?.drawBitmap(volumeTagIcon, null, RectF(ScreenUtils.dpToPx(32f), 0f, (ScreenUtils.dpToPx(32f) + volumeTagIcon.width), volumeTagIcon.height.toFloat()), contentPaint)
        // 书名
        drawPaint.textSize = ScreenUtils.dpToPx(20f)
        drawPaint.color = -7697782
        val bookName = book.book?.book_name ?: ""
        val bookNameWidth = drawPaint.measureText(bookName)
        canvas?.drawText(bookName, (screenWidth - bookNameWidth) / 2, ScreenUtils.dpToPx(267f), drawPaint)

        val isNight = PrefsManager.isNightModel()
        drawPaint.textSize = ScreenUtils.dpToPx(30f)
        drawPaint.color = if (!isNight) -14473434 else -6710887
        val pageText = page.text
        val pageTextWidth = drawPaint.measureText(pageText)
        // Characters are added until the measured width reaches the screen width. The last three
        // are then dropped and "..." is appended, so the result fits roughly the same width.
        if (pageTextWidth >= screenWidth) {
            val sb = StringBuilder()
            for (element in pageText) {
                sb.append(element)
                if (drawPaint.measureText(sb, 0, sb.length) >= screenWidth) break
            }
            val pageEndText = sb.substring(0, sb.length - 3) + "..."
            canvas?.drawText(pageEndText, (screenWidth - drawPaint.measureText(pageEndText)) / 2, ScreenUtils.dpToPx(312f), drawPaint)
            return
        }
        canvas?.drawText(pageText, (screenWidth - drawPaint.measureText(pageText)) / 2, ScreenUtils.dpToPx(312f), drawPaint)
    }

    /**
     * Draws a type-6 API ad image scaled to the content box. Types 3, 7 and 8 yield no bitmap and
     * any other type returns at once, so nothing is drawn for them.
     */
    fun drawAdPage(page: Page?, canvas: Canvas?) {
        if (page == null) return
        val adBmp = when (page.type) {
            3 -> null
            6 -> {
                // Each draw of a type-6 page at position "3" or "9" pops a fresh ad while the
                // manager has one. It recycles the previous cached bitmap, attaches the new ad to
                // the page and reports it through onAdReported.
                if (AdManager.hasApiFeed("3") && page.adPosition == "3") {
                    val ca = AdManager.popApiAd("3")
                    if (ca != null) {
                        cachedApiAd?.bitmap?.recycle()
                        cachedApiAd = ca
                        page.cachedAd = ca
                        listener?.onAdReported(ca.ad)
                        page.cachedAd?.bitmap
                    } else {
                        null
                    }
                } else if (AdManager.hasApiFeed("9") && page.adPosition == "9") {
                    val ca = AdManager.popApiAd("9")
                    if (ca != null) {
                        cachedApiAd?.bitmap?.recycle()
                        cachedApiAd = ca
                        page.cachedAd = ca
                        listener?.onAdReported(ca.ad)
                        page.cachedAd?.bitmap
                    } else {
                        null
                    }
                } else {
                    // With no fresh ad for the page's position, the last popped ad is reused and
                    // reported again.
                    val cached = cachedApiAd
                    if (cached != null) {
                        listener?.onAdReported(cached.ad)
                        page.cachedAd = cached
                        cached.bitmap
                    } else null
                }
            }
            7, 8 -> null
            else -> return
        } ?: return

        val bmpWidth = adBmp.width.toDouble()
        val bmpHeight = adBmp.height.toDouble()

        // The image is fitted inside the content box with its aspect ratio kept: a 600 × 300 image
        // in a 960 × 1500 box scales by min(1.6, 5) = 1.6 to 960 × 480, then it is centred.
        val scale = Math.min(contentWidth / bmpWidth, contentHeight / bmpHeight).toFloat()

        val pageAdWidth = (bmpWidth * scale).toFloat()
        val pageAdHeight = (bmpHeight * scale).toFloat()
        val l = paddingHorizontal + (contentWidth - pageAdWidth) * 0.5f
        val t = paddingVertical * 2 + (contentHeight - pageAdHeight) * 0.5f
        val r = paddingHorizontal + (contentWidth + pageAdWidth) * 0.5f
        val b = paddingVertical * 2 + (contentHeight + pageAdHeight) * 0.5f

        val isNight = PrefsManager.isNightModel()
        drawPaint.color = -2134396261

        if (page.type == 3) {
            page.adRect = RectF(0f, t - ScreenUtils.dpToPx(80f), screenWidth.toFloat(), ScreenUtils.dpToPx(85f) + b)
        } else {
            page.adRect = RectF(l, t, r, b)
        }
        canvas?.drawRect(page.adRect!!, drawPaint)

        drawPaint.color = if (isNight) 1308622847 else Color.BLACK
        canvas?.drawBitmap(adBmp, null, RectF(l, t, r, b), drawPaint)

        // 外链广告
        if (page.type == 4 || page.type == 5 || page.type == 6) {
            drawAdBanner(page, canvas, paddingHorizontal.toFloat(), b, (paddingHorizontal + contentWidth).toFloat(), b + ScreenUtils.dpToPx(20f))
        }
    }

    /**
     * While adFreeEndTime is non-zero, the tip is the book name. Otherwise a random entry of the
     * comma-separated chapter_bottom_tiptext is used, falling back to the book name when that
     * setting is empty.
     */
    fun getTipText(): String {
        if (XsApp.getInstance().adFreeEndTime != 0L) {
            return book.book?.book_name.toString()
        }
        val tip = XsApp.getInstance().sysInitBean?.sys_conf?.chapter_bottom_tiptext ?: ""
        if (!TextUtils.isEmpty(tip)) {
            val texts = tip.split(",")
            val num = FunUtils.randomIndex(texts.size)
            return tip.split(",")[num]
        }
        return book.book?.book_name.toString()
    }

    /**
     * Repaginates through init with the current chapter and readPosition. Passing true for
     * hidePageTip keeps readPosition as it is, and init's one-second throttle may answer true
     * without reloading.
     */
    fun updateTextColors(callback: ((Boolean) -> Unit)?) {
        val cur = curPageList
        if (cur != null) {
            init(cur.chapterNum, readPosition, callback, withCover, true)
            return
        }
        callback?.invoke(false)
    }

    /*
    * 获取点击的区域
    * */
    fun getClickAdZone(x: Float?, y: Float?, offsetHeight: Float = 0F): Int? {
        // Checks run in order and the first hit wins: the ad image, the ad-free banner, the unlock
        // band of a paid page, then the three header buttons. Returns 1 when a tap was handled, 0
        // when not, and null without coordinates.
        if (x == null || y == null) return null

        val adRect = getCurPage()?.adRect
        if (adRect != null && x in adRect.left..adRect.right && y in adRect.top..adRect.bottom) {
            val cachedAd = getCurPage()?.cachedAd
            if (cachedAd != null && cachedAd.ad != null) {
                val l = listener
                if (l != null) {
                    l.onBannerAdClick(getCurPage()?.cachedAd?.ad!!)
                }
                return 1
            }
        }
        val adFreeRect = getCurPage()?.adFreeRect
        if (adFreeRect != null && x in adFreeRect.left..adFreeRect.right && y in adFreeRect.top..adFreeRect.bottom) {
            listener?.onRewardVideoRequest()
            return 1
        }
        if (getCurPage()?.walletInfo != null) {
            // The unlock band lies between 70 dp and 30 dp above the pay panel's bottom, across
            // its full width.
            if (x in payRect.left..payRect.right && y in (payRect.bottom - ScreenUtils.dpToPx(70f))..(payRect.bottom - ScreenUtils.dpToPx(30f))) {
                listener?.onUnlockChapter()
                return 1
            }
        }
        // The header row spans two title sizes from topInset, with offsetHeight added to y. Where
        // ranges overlap the earlier button wins: x = screenWidth - 8 × titleSize falls in the
        // first two ranges and posts MADEvent.
        val pas = (topInset <= y + offsetHeight && y + offsetHeight <= topInset + titleSize * 2)
        if (x in (screenWidth - paddingVertical - titleSize * 10f)..(screenWidth.toFloat() - titleSize * 8) && pas) {
            EventBus.getDefault().post(MADEvent())
            return 1
        } else if (x in (screenWidth - paddingVertical - titleSize * 8f)..(screenWidth.toFloat() - titleSize * 4) && pas) {
            EventBus.getDefault().post(ChapterErrorEvent())
            return 1
        } else if (x in (screenWidth - paddingVertical - titleSize * 4f)..(screenWidth.toFloat()) && pas) {
            EventBus.getDefault().post(ChapterRefreshEvent())
            return 1
        }
        return 0
    }

    /*
    * 将页清除
    * */
    fun recycleBitmaps() {
        // The three buffer bitmaps are recycled but not replaced, so after this call they cannot
        // be drawn into again; call it only when the loader is no longer used.
        val bg = backgroundBitmap
        if (bg != null && !bg.isRecycled) {
            bg.recycle()
            backgroundBitmap = null
        }
        val battery = batteryBitmap
        if (battery != null && !battery.isRecycled) {
            battery.recycle()
            batteryBitmap = null
        }
        if (!prevBuffer.bitmap.isRecycled) prevBuffer.bitmap.recycle()
        if (!curBuffer.bitmap.isRecycled) curBuffer.bitmap.recycle()
        if (!nextBuffer.bitmap.isRecycled) nextBuffer.bitmap.recycle()
    }

    /*
    * 重载
    * */
    fun reloadAsync(callback: (() -> Unit)?) {
        // Redraws the current buffer on an io thread; callback is invoked on that thread too, not
        // on the main thread.
        Observable.just(null).observeOn(Schedulers.io()).map { curBuffer.refresh() }
                .subscribe { callback?.invoke() }
    }

    /**
     * 1-based number of the page whose byte range holds readPosition, or 1 when none does.
     */
    fun getPageIndexInCur(): Int {
        val pages = curPageList?.pages
        if (pages != null) {
            for (i in pages.indices) {
                val page = curPageList?.getPage(i)
                val beginPos = page?.beginPos ?: 0
                val endPos = page?.endPos ?: 0
                if (readPosition in beginPos..endPos) {
                    return i + 1
                }
            }
        }
        return 1
    }

    fun setBattery(battery: Int) {
        batteryLevel = battery
        // The ProgressBar is never attached to a window: it is measured at exactly 26 × 14 dp and
        // laid out by hand so that its drawing cache can be rendered.
        val bar = LayoutInflater.from(XsApp.getInstance()).inflate(R.layout.layout_battery_progress, null) as ProgressBar
        bar.progressDrawable = ContextCompat.getDrawable(XsApp.getInstance(),
                if (SettingManager.getInstance().readTheme < 4) R.drawable.seekbar_battery_bg else R.drawable.seekbar_battery_night_bg)
        bar.progress = battery
        bar.isDrawingCacheEnabled = true
        bar.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtils.dpToPxInt(26f), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(ScreenUtils.dpToPxInt(14f), View.MeasureSpec.EXACTLY))
        bar.layout(0, 0, bar.measuredWidth, bar.measuredHeight)
        bar.buildDrawingCache()
        // The cache bitmap is copied because destroyDrawingCache below frees the original.
        batteryBitmap = Bitmap.createBitmap(bar.drawingCache)
        bar.isDrawingCacheEnabled = false
        bar.destroyDrawingCache()
    }

    fun setBgBitmap(bg: Bitmap) {
        backgroundBitmap = bg
    }

    /*
    * 当前阅读位置：章节、页起始位置、页结束位置
    * */
    fun getTouchedRegion(): IntArray {
        val page = curBuffer.page
        return intArrayOf(curPageList?.chapterNum ?: 1, page?.beginPos ?: 0, page?.endPos ?: 0)
    }

    /*
    * 以当前页生成书签
    * */
    fun getBookmark(): BookmarksBean {
        // The bookmark's name is the page's text with newlines and spaces removed; its page number
        // comes from readPosition, not from the buffer.
        val bookmark = BookmarksBean()
        val page = curBuffer.page
        if (page != null) {
            bookmark.m_mbBufBeginPos = page.beginPos
            bookmark.m_mbBufEndPos = page.endPos
            bookmark.name = ""
            for (line in page.lines) {
                bookmark.name = bookmark.name + line.content
            }
        }
        bookmark.name = bookmark.name.replace("\n", "").replace(" ", "").trim()
        bookmark.bookId = book.bookId
        bookmark.currentChapter = chapterIndex
        bookmark.pagenum = getPageIndexInCur()
        bookmark.timestr = DateUtils.getTime()
        return bookmark
    }

    /*
    * 获取当前bitmap
    * */
    fun getCurPageBitmap(): Bitmap {
        // Each getter redraws its buffer before returning it, so the bitmap reflects the current
        // colours, speech highlight and cover state.
        curBuffer.refresh()
        return curBuffer.bitmap
    }

    /*
    * 获取下一页bitmap
    * */
    fun getNextPageBitmap(): Bitmap {
        nextBuffer.refresh()
        return nextBuffer.bitmap
    }

    /*
    * 获取上页bitmap
    * */
    fun getPrevPageBitmap(): Bitmap {
        prevBuffer.refresh()
        return prevBuffer.bitmap
    }

    fun setTextColors(color1: Int, color2: Int) {
        contentPaint.color = color1
        infoPaint.color = color2
    }

    /*
    * 开启语音朗读
    * */
    fun startSpeaking(callback: (Boolean) -> Unit) {
        // speaking doubles as a re-entry guard, which is why every automatic restart below clears
        // it before calling again.
        if (speaking) return

        speaking = true

        // A page with no lines, such as an ad page, is skipped by turning forward and restarting,
        // unless the turn reports the last chapter (3).
        if (getCurPage()?.lines?.size == 0) {

            updateReadPosition(true) {
                if (it != 3) {
                    speaking = false
                    startSpeaking(callback)
                }
            }

            return
        }

        // Fills SpeechQueue from the current page; the listener below maps utterance ids back to
        // character ranges.
        SpeechQueue.buildSpeechQueue(getCurPage())

        BDSpeakUtil.setSpeechSynthesizerListener(object : BDSpeakUtil.SimpleSpeakListener() {

            override fun onSpeechStart(utteranceId: String) {
                super.onSpeechStart(utteranceId)
                try {
                    // Each sentence start moves the highlight range, and callback(true) lets the
                    // caller redraw.
                    val entry = SpeechQueue.speechEntries[utteranceId]
                    speakBegin = entry?.start ?: 0
                    speakEnd = entry?.end ?: 0
                    callback(true)
                } catch (e: Exception) {
                    MLog.e(e.message)
                }
            }

            override fun onSpeechFinish(utteranceId: String) {
                super.onSpeechFinish(utteranceId)
                try {
                    // currentUtteranceId holds the last queued sentence, so the page turns only
                    // after the whole page has been read.
                    if (SpeechQueue.currentUtteranceId == utteranceId) {
                        updateReadPosition(true) {
                            if (it != 3) {
                                speaking = false
                                startSpeaking(callback)
                            }
                        }
                    }
                } catch (e: Exception) {
                    MLog.e(e.message)
                }
            }
        })

        if (SpeechQueue.speechBags.size != 0) {
            BDSpeakUtil.batchSpeak(SpeechQueue.speechBags)
        } else {
            updateReadPosition(true) {
                if (it != 3) {
                    // 尝试重新换页
                    val t = System.currentTimeMillis()
                    if (t - lastClickTime < 1000L) {
                        retryCount = retryCount + 1
                        lastClickTime = t
                        if (retryCount >= 5) {
                            stopSpeaking()
                            return@updateReadPosition
                        }
                    } else {
                        lastClickTime = t
                        retryCount = 0
                    }
                    speaking = false
                    startSpeaking(callback)
                }
            }
        }
    }

    fun stopSpeaking() {
        // Resetting the range to 0 keeps drawContent from highlighting once speech has stopped.
        speaking = false
        speakBegin = 0
        speakEnd = 0
        BDSpeakUtil.stopSpeak()
    }

    /**
     * Only paid pages respond. x is shifted by offsetHeight and y by infoHeight, then tested
     * against the rectangles from the last drawPayPage: 2 for buy, 3 for coins, 4 for auto-buy, 1
     * elsewhere in the panel, 0 outside.
     */
    fun getTouchedArea(x: Float, y: Float, offsetHeight: Float, infoHeight: Float): Int {
        val px = offsetHeight + x
        val py = infoHeight + y
        if (getCurPage()?.walletInfo == null) return 0
        if (px in buyRect.left..buyRect.right && py in buyRect.top..buyRect.bottom) {
            return 2
        }
        if (px in coinRect.left..coinRect.right && py in coinRect.top..coinRect.bottom) {
            return 3
        }
        if (px in autoBuyRect.left..autoBuyRect.right && py in autoBuyRect.top..autoBuyRect.bottom) {
            return 4
        }
        if (px in payRect.left..payRect.right && py in payRect.top..payRect.bottom) {
            return 1
        }
        return 0
    }

    /*
    * 释放语音
    * */
    fun releaseSpeech() {
        stopSpeaking()
        BDSpeakUtil.distroy()
    }

    fun init(chapter: Int, position: Int, callback: ((Boolean) -> Unit)?, currentPageModified: Boolean = false, hidePageTip: Boolean = false) {
        // A call within a second of the last accepted one reports success without repaginating.
        if (lastInitTime >= System.currentTimeMillis() - 1000) {
            callback?.invoke(true)
            MLog.e("==========>>> PageLoader 页面重绘 小于1秒")
            return
        }
        lastInitTime = System.currentTimeMillis()

        // The bottom ad reserve is on only when position "4" has a bean and ReadAt.isAdEnabled.
        if (FunUtils.getAdBean("4", isCheck = true) != null && ReadAt.isAdEnabled) {
            adWidth = ScreenUtils.getScreenWidth() / 6
            MLog.e("==========>>> PageLoader init")
        } else {
            adWidth = 0
            MLog.e("==========>>> PageLoader init")
        }

        // Clearing drops the buffers' pages so that the search below binds fresh ones; the bitmaps
        // keep their old image until they are redrawn.
        prevBuffer.clear()
        curBuffer.clear()
        nextBuffer.clear()
        this.withCover = currentPageModified
        fontSize = SettingManager.getInstance().readFontSize
        lineSpacing = (fontSize * PrefsManager.getLineSpaceRatio()).toInt()
        var titleLineSpacing = ScreenUtils.dpToPxInt(13f)
        titleSize = titleLineSpacing
        val space: Int
        // Content height at density 3 with a 72 px status bar and withCover off: 2340 - 42 - 78 -
        // 78 = 2142 px of space, minus 60 for the title and 180 for ads, gives 1902. With fontSize
        // 48 and lineSpacing 24 that is 1902 / 72 = 26 lines per page.
        if (this.withCover) {
            space = screenHeight - topInset
        } else {
            space = screenHeight - paddingVertical - topInset - titleLineSpacing * 2
            titleLineSpacing = ScreenUtils.dpToPxInt(20f)
        }
        contentHeight = space - titleLineSpacing - adWidth
        contentWidth = screenWidth - paddingHorizontal * 2
        linesPerPage = contentHeight / (fontSize + lineSpacing)
        extraLines = linesPerPage - (ScreenUtils.dpToPxInt(330f) + paddingVertical * 2) / (fontSize + lineSpacing)
        headerRect = Rect(0, 0, screenWidth, topInset + lineSpacing + titleSize)
        footerRect = Rect(0, screenHeight - paddingVertical - lineSpacing - titleSize, screenWidth, screenHeight)
        // The pay panel starts ten line heights plus vertical padding plus the title size from the
        // top: 72 × 10 + 42 + 39 = 801 px in the example above.
        val payPanelTop = (fontSize + lineSpacing) * 10f + paddingVertical + titleSize
        payRect = RectF((screenWidth - usableWidth) * 0.5f, payPanelTop, (screenWidth + usableWidth) * 0.5f, toolbarHeight + payPanelTop)
        // 内容字体画笔
        contentPaint = Paint(Paint.ANTI_ALIAS_FLAG).also { p ->
            p.textSize = fontSize.toFloat()
            p.style = Paint.Style.FILL
            p.strokeWidth = 3f
        }
        // 通知文案字体画笔
        infoPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).also {
            it.textSize = titleSize.toFloat()
        }
        // 标题字体画笔
        titlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).also {
            it.textSize = fontSize * 1.3f
            it.typeface = Typeface.DEFAULT_BOLD
        }

        // 暗色模式下 字体颜色
        if (PrefsManager.isNightModel()) {
            contentPaint.color = ContextCompat.getColor(XsApp.getInstance(), R.color.chapter_content_night)
            infoPaint.color = ContextCompat.getColor(XsApp.getInstance(), R.color.chapter_title_night)
            bgPaint.color = ContextCompat.getColor(XsApp.getInstance(), R.color.white_10)
            titlePaint.color = ContextCompat.getColor(XsApp.getInstance(), R.color.chapter_title_night)
        } else {
            val textColor = SettingManager.getInstance().readFontCostomColor
            contentPaint.color = textColor
            infoPaint.color = ContextCompat.getColor(XsApp.getInstance(), R.color._7F888A)
            bgPaint.color = ContextCompat.getColor(XsApp.getInstance(), R.color.black_10)
            titlePaint.color = textColor
        }
        bgPaint.style = Paint.Style.FILL

        // 加载字体
        FontManager.loadFont(FontManager.getCurrentFont()) { typeface ->
            contentPaint.typeface = typeface
            infoPaint.typeface = typeface
        }

        // A jump to another chapter other than chapter 1 reports the chapter being left, because
        // chapterIndex is not yet updated.
        if (chapter != 1 && chapter != chapterIndex) {
            reportChapterInfo(1)
        }
        chapterIndex = chapter
        prevPageList = null
        nextPageList = null

        // Paginates the chapter on an io thread and binds the page whose byte range holds
        // position, together with its neighbours. When no page matches, the buffers stay empty;
        // onPageSwitch is called from this io thread.
        Observable.just(null)
                .map {
                    curPageList = loadChapter(chapterIndex)
                    val cur = curPageList
                    if (cur != null) {
                        for (i in 0 until cur.pageCount) {
                            val page = cur.getPage(i)
                            val beginPos = page?.beginPos ?: 0
                            if (position <= (page?.endPos ?: 0) && beginPos <= position) {
                                curBuffer.bindPage(page)
                                if (page != null) {
                                    listener?.onPageSwitch(page.type, page.index, page.index == page.totalPages - 1)
                                }
                                prevBuffer.bindPage(getPrevPageOf(i))
                                nextBuffer.bindPage(getNextPageOf(i))
                                break
                            }
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Any?>() {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable?) {
                        callback?.invoke(false)
                    }

                    // callback gets false when the chapter could not be loaded. Either way the
                    // neighbouring chapters are then loaded in the background.
                    override fun onNext(t: Any?) {
                        if (curPageList == null) {
                            callback?.invoke(false)
                        } else {
                            listener?.onChapterLoaded(chapterIndex)
                            callback?.invoke(true)
                        }

                        val loadedNum = chapterIndex
                        Observable.just(null).map {
                            val prev = loadChapter(loadedNum - 1)
                            val nextList = loadChapter(loadedNum + 1)
                            // The neighbours are stored only if the reader is still on the chapter
                            // they were loaded for; otherwise a flip in the meantime would be
                            // overwritten.
                            if (curPageList?.chapterNum == loadedNum && chapterIndex == loadedNum) {
                                prevPageList = prev
                                nextPageList = nextList
                            }
                            preloadChapters()
                        }.subscribeOn(Schedulers.io()).subscribe {}

                        // 保留传入的位置，否则取当前页的起始位置
                        if (hidePageTip) {
                            // hidePageTip keeps the exact incoming position; otherwise
                            // readPosition snaps to the start of the bound page and progress is
                            // saved.
                            readPosition = position
                        } else {
                            val page = curBuffer.page
                            if (page != null) {
                                readPosition = page.beginPos
                                SettingManager.getInstance().saveReadProgress(book.bookId, chapterIndex, page.beginPos, page.endPos)
                            }
                        }
                    }
                })
    }

    /**
     * Both checks read curPageList's chapter number, so they are false while no chapter is loaded.
     */
    private fun isLastChapter(): Boolean {
        return curPageList?.chapterNum == chapters.size
    }

    private fun isFirstChapter(): Boolean {
        return curPageList?.chapterNum == 1
    }

    fun isSpeaking(): Boolean {
        return speaking
    }

    fun drawEmptyPage(canvas: Canvas?) {
        drawBackground(canvas)
    }

    fun pauseSpeaking() {
        BDSpeakUtil.pauseSpeak()
    }

    /**
     * Runs loadChapter on the caller's thread, including any blocking network request.
     */
    fun loadNextChapter() {
        nextPageList = loadChapter(chapterIndex + 1)
    }

    fun getCurBitmap() = curBuffer.bitmap

    fun resumeSpeaking() {
        BDSpeakUtil.resumeSpeak()
    }

    /*
    * 获取当前页
    * */
    fun getCurPage(): Page? {
        return getPageInCur(curBuffer.pageIndex)
    }

    /*
    * 获取缓存的广告
    * */
    fun getCachedAd(): AdManager.ApiCachedAd? {
        return cachedApiAd
    }

    fun setCachedAd(ad: AdManager.ApiCachedAd?) {
        cachedApiAd = ad
    }

    fun getFirstLineText(): String? {
        // On a chapter's first page this is a blank padding line; the catch turns a page without
        // lines into null.
        var text: String? = null
        try {
            val page = curBuffer.page
            if (page != null) {
                text = page.lines[0].content
            }
        } catch (ignored: Exception) {
        }
        return text
    }

    fun getNextBitmap() = nextBuffer.bitmap

    fun getNextPage(): Page? {
        return getNextPageOf(curBuffer.pageIndex)
    }

    fun setDrawing(drawing: Boolean) {
        this.drawing = drawing
    }

    fun getPrevBitmap() = prevBuffer.bitmap

    fun getPrevPage(): Page? {
        return getPrevPageOf(curBuffer.pageIndex)
    }

    fun <T> ignore(value: T) {
    }

    fun hasCurPage(): Boolean {
        return getCurPage() != null
    }

    fun hasNextPage(): Boolean {
        return getNextPage() != null
    }

    fun hasPrevPage(): Boolean {
        return getPrevPage() != null
    }

    /*
    * 朗读队列：按句拆分当前页文字
    * */
    object SpeechQueue {
        var currentUtteranceId = ""
        var speechEntries: MutableMap<String, SpeechEntry> = LinkedHashMap()
        var speechBags: MutableList<SpeechSynthesizeBag> = ArrayList()

        /**
         * Joins the page's lines and splits them on sentence punctuation, quotes, newlines, tabs
         * and ideographic spaces, keeping each sentence's character range. Non-blank sentences
         * become speech bags with ids "s" plus the piece index.
         */
        fun buildSpeechQueue(page: Page?) {
            currentUtteranceId = ""
            speechEntries.clear()
            speechBags.clear()
            if (page != null) {
                if (page.lines.size == 0) {
                    return
                }
                val sb = StringBuilder()
                for (line in page.lines) {
                    sb.append(line.content)
                }
                // pos starts one before the first real line, skipping the -1 padding lines,
                // because each piece first steps over one delimiter. For "Hi.Yo" starting at 0,
                // "Hi" spans 0..2 and "Yo" 3..5; empty pieces between consecutive delimiters only
                // advance pos.
                var pos = (page.lines.firstOrNull { it.charBeginPos >= 0 }?.charBeginPos ?: 0) - 1
                sb.toString().split('.', '?', '!', '\u3002', '\uff1f', '\uff01', '\u2026', '"', '\u201c', '\u201d', '\n',
                        '\t', '\u3000').forEachIndexed { i, sentence ->
                    pos++
                    if (!TextUtils.isEmpty(sentence)) {
                        val contentBag = SpeechSynthesizeBag()
                        contentBag.setText(sentence)
                        contentBag.setUtteranceId("s$i")
                        val entry = SpeechEntry()
                        entry.bag = contentBag
                        entry.start = pos
                        pos += sentence.length
                        entry.end = pos
                        // Whitespace-only pieces still advance pos but are not queued, and
                        // currentUtteranceId ends up as the last queued id.
                        if (!TextUtils.isEmpty(sentence.trim())) {
                            currentUtteranceId = contentBag.utteranceId
                            speechEntries[contentBag.utteranceId] = entry
                            speechBags.add(contentBag)
                        }
                    }
                }
            }
        }

        class SpeechEntry {
            var start = 0
            var end = 0
            var bag: SpeechSynthesizeBag? = null
        }
    }

    /**
     * One full-screen ARGB_4444 bitmap with its own canvas. As an inner class it draws through the
     * loader's painters and reads its drawing flag and layout.
     */
    inner class PageBuffer {
        var page: Page? = null
        private val width = screenWidth
        private val height = screenHeight
        var bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444)
        var canvas: Canvas = Canvas(bitmap)

        /**
         * 0 when no page is bound, which callers cannot tell apart from a real first page.
         */
        val pageIndex: Int
            get() = page?.index ?: 0

        /**
         * Pages count as the same when chapter, index, begin offset and walletInfo match. Page
         * positions can change through ad insertion or repagination, so begin offset and
         * walletInfo are compared too.
         */
        fun isSamePage(other: Page?): Boolean {
            if (other != null) {
                val cur = page
                if (cur != null && cur.beginPos == other.beginPos && page?.chapter == other.chapter
                        && page?.index == other.index && page?.walletInfo == other.walletInfo) {
                    return true
                }
            }
            return false
        }

        /**
         * Draws immediately on the calling thread: empty pages get only the background, others the
         * full page with header and footer according to the drawing flag.
         */
        fun bindPage(newPage: Page?): PageBuffer {
            page = newPage
            if (newPage == null) {
                drawEmptyPage(canvas)
            } else {
                drawPage(newPage, canvas, drawing)
            }
            return this
        }

        fun updatePage(newPage: Page?) {
            if (!isSamePage(newPage)) {
                bindPage(newPage)
            }
        }

        fun recycle() {
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        }

        fun refresh() {
            bindPage(page)
        }

        /**
         * Only forgets the page; the bitmap is not cleared.
         */
        fun clear() {
            page = null
        }
    }

    /**
     * One paginated chapter; state takes the STATE_ constants set by loadChapter, and getPage
     * returns null for a null or out-of-range index.
     */
    class PageList {
        var bookId = -1
        var chapterNum = -1
        var timestamp = 0L
        var pages: List<Page> = ArrayList()
        var state = 0
        var walletInfo: ChapterWrapper.WalletInfo? = null

        val pageCount: Int
            get() = pages.size

        fun getPage(index: Int?): Page? {
            if (index != null) {
                if (index !in 0..pages.size - 1) {
                    return null
                }
                return pages[index]
            }
            return null
        }

        companion object {
            const val STATE_NONE = 0
            const val STATE_LOADING = 1
            const val STATE_LOADED = 2
            const val STATE_FAILED = 3
        }
    }

    /**
     * A screen page. beginPos and endPos are UTF-8 byte offsets into the chapter's formatted text,
     * and -1 on ad pages. As a data class, equality covers only the constructor properties, not
     * type, text or ad fields.
     */
    data class Page(
            val chapter: Int,
            var index: Int,
            var totalPages: Int,
            val beginPos: Int,
            val endPos: Int,
            val lines: List<Line>,
            val walletInfo: ChapterWrapper.WalletInfo?
    ) {
        var type = 0
        var text = ""
        var cachedAd: AdManager.ApiCachedAd? = null
        var adRect: RectF? = null
        var adPosition = ""
        var adFreeRect: RectF? = null
    }

    /**
     * Character offsets of one wrapped line within the chapter's formatted text, with the text
     * itself; blank padding lines use -1 for both offsets.
     */
    data class Line(val charBeginPos: Int, val charEndPos: Int, val content: String)
}
