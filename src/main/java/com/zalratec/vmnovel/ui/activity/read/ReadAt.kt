/*
 * Runs the reading screen for one book. The book comes from the start intent or from the cache of
 * the last book read, and initView must set it before anything else reads it. The catalog is shown
 * from cache first and is then requested from the server anyway. Every catalog that arrives goes
 * through setCatalogs, which builds the read view at a position taken from the start intent or
 * from saved progress. The read view and its helpers reach this activity through ReadAtCallbacks
 * and the companion's static accessors, which take the instance as an argument or find it through
 * the weak current reference. EventBus events from dialogs and other screens reload chapters,
 * rebuild the view, drive the auto page turn and open ads. A battery and clock receiver and a
 * one-minute Timer run from initData until onDestroy.
 */
package com.zalratec.vmnovel.ui.activity.read

import android.animation.Animator
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.AppPrefKeys
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.db.BookMarkColumns
import com.zalratec.vmnovel.data.db.DbHelper
import com.zalratec.vmnovel.data.entity.AdBeanRefreshEvent
import com.zalratec.vmnovel.data.entity.AutoTurnPageEvent
import com.zalratec.vmnovel.data.entity.BookBean
import com.zalratec.vmnovel.data.entity.BookCatalogs
import com.zalratec.vmnovel.data.entity.BookmarksBean
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.BuyChaptersNumEvent
import com.zalratec.vmnovel.data.entity.CacheEvent
import com.zalratec.vmnovel.data.entity.ChangeSourceEvent
import com.zalratec.vmnovel.data.entity.ChapterErrorEvent
import com.zalratec.vmnovel.data.entity.ChapterRefreshEvent
import com.zalratec.vmnovel.data.entity.ExitRecommendEvent
import com.zalratec.vmnovel.data.entity.History
import com.zalratec.vmnovel.data.entity.ListenBookEvent
import com.zalratec.vmnovel.data.entity.MADEvent
import com.zalratec.vmnovel.data.entity.OpenStatus
import com.zalratec.vmnovel.data.entity.ReLoadChapterEvent
import com.zalratec.vmnovel.data.entity.RecreateReadEvent
import com.zalratec.vmnovel.data.entity.ShowChapterAdEvent
import com.zalratec.vmnovel.data.entity.ShowReadLoadingDialogEvent
import com.zalratec.vmnovel.data.entity.support.NightModelEvent
import com.zalratec.vmnovel.data.entity.support.ReadTheme
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.ui.activity.fontsettings.FontSettingsAt
import com.zalratec.vmnovel.ui.activity.launch.SkipView
import com.zalratec.vmnovel.ui.activity.read.catalog.CatalogDialog
import com.zalratec.vmnovel.ui.activity.read.readmore.ReadMoreDialog
import com.zalratec.vmnovel.ui.activity.read.view.readview.BaseReadView
import com.zalratec.vmnovel.ui.activity.read.view.readview.FlowReadView
import com.zalratec.vmnovel.ui.activity.read.view.readview.PageTurnReadView
import com.zalratec.vmnovel.ui.activity.readflipmodeselect.FlipModeSelectAt
import com.zalratec.vmnovel.ui.activity.videoad.RewardVideoActivity
import com.zalratec.vmnovel.utils.DialogUtils
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.ScreenUtils
import com.zalratec.vmnovel.utils.SimpleAnimatorListener
import com.zalratec.vmnovel.utils.ToastUtils
import com.zalratec.vmnovel.utils.manager.AdBannerManager
import com.zalratec.vmnovel.utils.manager.AdManager
import com.zalratec.vmnovel.utils.manager.CacheManager
import com.zalratec.vmnovel.utils.manager.FontManager
import com.zalratec.vmnovel.utils.manager.HistoryManager
import com.zalratec.vmnovel.utils.manager.PrefsManager
import com.zalratec.vmnovel.utils.manager.SettingManager
import menu.MenuView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

/**
 * The reading screen: a book's chapters page by page in the chosen flip style, with its menu,
 * catalog and bookmarks, reading settings, auto page turn, listening and the reader's ads.
 * Chapter numbers are 1-based.
 */
class ReadAt : BaseActivity() {

    /**
     * Set only in initView; if no book is found there, the activity finishes with this field
     * unset, so onDestroy checks isInitialized before touching it.
     */
    private lateinit var book: Books.Book
    /**
     * Stays empty until the first non-empty catalog arrives, and setCatalogs uses that emptiness
     * to tell the first catalog from later ones; chapter n is catalogs[n - 1].
     */
    private var catalogs: List<BookCatalogs.BookCatalog> = ArrayList()
    /** The chapter shown, as the read view last reported it. */
    private var currentChapter = 1
    /** The chapter picked in the catalog or through a bookmark. */
    private var chapterIndex = 1
    private var readView: BaseReadView? = null
    private lateinit var callbacks: ReadAtCallbacks
    private lateinit var menuView: MenuView
    private var catalogDialog: CatalogDialog? = null
    private var readMoreDialog: ReadMoreDialog? = null
    private val recommendList = ArrayList<Books.Book>()
    /**
     * Created on the first loadBottomBanner call and reused after that, so the container and
     * position id of that first call stay in its callbacks.
     */
    private var adBannerManager: AdBannerManager? = null
    /**
     * Built on first use, by which time the activity context exists.
     */
    private val themeAdapter by lazy { ReadThemeAdapter(this) }
    /** True while the menu or one of its panels is open. */
    private var menuOpened = false
    /** Listening was asked for and starts when the speak dialog closes. */
    private var speakPending = false
    /**
     * Starts at 100 until the first battery broadcast arrives, and is passed on to every read view
     * that initReadView builds.
     */
    private var batteryLevel = 100
    /**
     * A one-minute repeating timer whose tasks run off the main thread; onDestroy cancels it.
     */
    private var timer: Timer? = null
    /**
     * Chapter count granted by reward(); stays 0 until then, which makes getAdLimit fall back to
     * the app-wide count.
     */
    private var adLimit = 0

    /**
     * Reading time gathered toward readTimeLimit. ReadTimerTask adds 60 on each run and resets it
     * to 0 whenever a report is sent.
     */
    var readSeconds = 0
    /** Seconds of reading reported to the server at a time. */
    val readTimeLimit = 300
    var readCount = 0

    /**
     * Registered in initData for both battery-change and time-tick broadcasts. A time tick only
     * refreshes the pages, while a battery change also updates the stored level first.
     */
    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == Intent.ACTION_BATTERY_CHANGED) {
                // If the extra is missing, the previous level is kept rather than dropping to a
                // default.
                batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, batteryLevel)
                readView?.setBattery(batteryLevel)
            }
            // The header's clock and battery are drawn into the pages.
            readView?.refreshIfPending()
        }
    }

    override fun getLayoutId(): Int = R.layout.at_read

    override fun initImmersionBar() {
        // Full screen with no system bars left from earlier screens, so the pages can use the
        // whole display.
        ImmersionBar.with(this).reset().fullScreen(true).init()
    }

    override fun initView() {
        // A book passed in the intent wins. Otherwise, as with start(activity), the book cached by
        // the last setCacheLastBook call is used.
        val b = intent.getSerializableExtra(EXTRA_BOOK) as Books.Book? ?: PrefsManager.getCacheLastBook()
        if (b == null) {
            finish()
            return
        }
        book = b
        // Lets the companion helpers that take no instance reach this screen. onDestroy clears it
        // only while it still points here.
        current = WeakReference(this)
        sourceType = intent.getStringExtra(EXTRA_SOURCE) ?: ""
        // Ads are shown only to users without VIP; this is read once per screen start.
        isAdEnabled = !XsApp.isVip
        // Caches this book so that start(activity) with an empty bundle reopens it later.
        PrefsManager.setCacheLastBook(book)
        // The book goes into the reading history (pending until HistoryAt syncs it).
        HistoryManager.saveOrUpdate(History().apply {
            book_id = book.book_id; book_name = book.book_name; author = book.author_name; cover = book.book_cover
            cate_name = book.category_name; cate_id = book.category_id; intro = book.book_brief
            state = book.book_is_action; pay_type = book.pay_type; read_time = System.currentTimeMillis() / 1000
        })
        // The callbacks object must exist before registering with EventBus, because handlers such
        // as onListenBook and onAdFreeClick call into it.
        callbacks = ReadAtCallbacks(this)
        EventBus.getDefault().register(this)

        menuView = findViewById(R.id.menuView)
        menuView.listener = ReadMenuListener(this)
        menuView.setTitle(book.book_name)
        findViewById<View>(R.id.ivMenuBack).setOnClickListener { finish() }
        findViewById<View>(R.id.tvMenuChangeSource).setOnClickListener { DialogUtils.showChangeSourceDialog(this, book.book_name) }
        findViewById<View>(R.id.tvMenuCatalog).setOnClickListener { showCatalog() }
        findViewById<View>(R.id.tvMenuListen).setOnClickListener {
            // Asking to listen before the chapter has loaded leaves a pending flag, which
            // resumeSpeakingFrom clears once listening can start.
            if (readView?.isChapterLoaded() != true) speakPending = true
            callbacks.onSpeakClick()
        }
        findViewById<View>(R.id.tvMenuDownload).setOnClickListener {
            // The cache dialog needs the chapter list, so it does nothing until a catalog has been
            // loaded.
            if (catalogs.isNotEmpty()) CacheChaptersDialog(this, book, catalogs, currentChapter).show()
        }
        findViewById<View>(R.id.tvMenuAa).setOnClickListener {
            menuView.hide()
            findViewById<View>(R.id.rlReadAaSet).visibility = View.VISIBLE
        }
        findViewById<View>(R.id.tvMenuNight).setOnClickListener { XsApp.setNightMode(!PrefsManager.isNightModel()) }
        // Chapter buttons stay within 1..catalogs.size. Going past the last chapter is reported
        // through onTurnPageFail(3) instead of a jump.
        findViewById<View>(R.id.tvPrevChapter).setOnClickListener { if (currentChapter > 1) jumpToChapter(currentChapter - 1) }
        findViewById<View>(R.id.tvNextChapter).setOnClickListener {
            if (currentChapter < catalogs.size) jumpToChapter(currentChapter + 1) else callbacks.onTurnPageFail(3)
        }
        findViewById<View>(R.id.iv_full_screen_menu).setOnClickListener { callbacks.onFullScreenMenu() }
        // Shown on the load-fail panel; it retries both the catalog and the current chapter.
        findViewById<View>(R.id.tvRefresh).setOnClickListener { reloadChapters() }
        findViewById<View>(R.id.tvContinueRead).setOnClickListener { readView?.turnNextPage() }
        findViewById<View>(R.id.llFreeAd).setOnClickListener { callbacks.onRewardVideoRequest() }
        initAaSet()

        catalogDialog = CatalogDialog(this).also {
            it.chapterAdapter.setItemClickListener(CatalogSelectAction(this))
            it.bookmarkAdapter.setItemClickListener(BookmarkSelectAction(this))
        }
    }

    private fun initAaSet() {
        val fontSizeText = findViewById<TextView>(R.id.tvFontSize)
        fontSizeText.text = SettingManager.getInstance().readFontSize.toString()
        // Font sizes are stored in pixels, so one step is 1 dp converted for this screen. At
        // density 3 the step is 3 px, and the allowed range of 12–36 dp becomes 36–108 px.
        val step = ScreenUtils.dpToPxInt(1f)
        findViewById<View>(R.id.tvFontSizeMinus).setOnClickListener {
            val size = SettingManager.getInstance().readFontSize - step
            // A step that would leave the range is ignored, and the label keeps its old number.
            // For example, at density 3 a size of 38 minus 3 gives 35, which is below 36, so
            // nothing changes.
            if (size >= ScreenUtils.dpToPxInt(12f)) {
                readView?.setFontSize(size)
                fontSizeText.text = size.toString()
            }
        }
        findViewById<View>(R.id.tvFontSizePlus).setOnClickListener {
            val size = SettingManager.getInstance().readFontSize + step
            if (size <= ScreenUtils.dpToPxInt(36f)) {
                readView?.setFontSize(size)
                fontSizeText.text = size.toString()
            }
        }
        findViewById<View>(R.id.tvLineSpaceSmall).setOnClickListener { readView?.setLineSpace(0.5f) }
        findViewById<View>(R.id.tvLineSpaceMiddle).setOnClickListener { readView?.setLineSpace(0.9f) }
        findViewById<View>(R.id.tvLineSpaceLarge).setOnClickListener { readView?.setLineSpace(1.3f) }
        findViewById<View>(R.id.tvFontSet).setOnClickListener { startActivity(Intent(this, FontSettingsAt::class.java)) }
        findViewById<View>(R.id.tvFlipMode).setOnClickListener { startActivity(Intent(this, FlipModeSelectAt::class.java)) }
        findViewById<View>(R.id.tvAutoTurn).setOnClickListener {
            closePanels()
            startAutoTurn()
        }
        // Applies the saved font once on opening; onRecreateRead does the same after a font
        // change.
        FontManager.loadFont(FontManager.getCurrentFont(), FontApplyCallback(this, FontManager.getCurrentFont()))

        val themeList = findViewById<RecyclerView>(R.id.rvReadTheme)
        themeList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        themeList.addItemDecoration(SpacingDecoration())
        themeList.adapter = themeAdapter
        // Offers six themes, indexes 0 to 5, and marks the saved one as selected.
        themeAdapter.setThemes((0..5).map { ReadTheme(it) })
        themeAdapter.setSelectedTheme(SettingManager.getInstance().readTheme)
        themeAdapter.onThemeSelectedListener = ThemeColorSelector(this)
    }

    override fun initData() {
        // initView may already have called finish() with no book, and then book is unset; this
        // check stops every step below from reading it.
        if (isFinishing) return
        val cached = CacheManager.getInstance().getCatalogs(book.book_id)
        // With a cached catalog the book opens at once without a loading dialog. The server
        // catalog below is fetched in both cases and can later replace it through setCatalogs.
        if (cached.isNotEmpty()) {
            setCatalogs(cached)
        } else {
            showLoading()
        }
        BookApi.getInstance().getCatalogApi(book.book_id).subscribe(CatalogLoadCallback(this, false))
        BookApi.getInstance().readRecommendList(book.book_id).subscribe(RecommendBooksCallback(this))
        // Battery-change broadcasts are sticky, so the current level is delivered right after
        // registering and the header does not have to wait for the next change.
        registerReceiver(batteryReceiver, IntentFilter().also {
            it.addAction(Intent.ACTION_BATTERY_CHANGED)
            it.addAction(Intent.ACTION_TIME_TICK)
        })
        // The first run comes one minute after opening and then once every minute.
        timer = Timer().also { it.schedule(ReadTimerTask(), 60 * 1000L, 60 * 1000L) }
        // Reading time not yet reported is counted from this moment.
        lastTime = System.currentTimeMillis()
        loadBanner()
    }

    override fun onBackPressed() {
        // Back first closes whatever panel is open. Only when nothing is open does it show the
        // recommendation dialog or leave the screen.
        if (menuOpened || menuView.isShowing() || findViewById<View>(R.id.rlReadAaSet).visibility == View.VISIBLE) {
            closePanels()
        } else if (recommendList.isNotEmpty()) {
            // Offered once: the next back leaves the reader
            DialogUtils.showReadReCommendDialog(this, recommendList.toMutableList(), XsApp.getInstance().shelfList.contains(book))
            recommendList.clear()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // If initView finished early, book was never set and neither EventBus nor the receiver was
        // registered, so the cleanup below is skipped.
        super.onDestroy()
        if (!::book.isInitialized) return
        RxBus.getDefault().post(ExitRecommendEvent(book.book_id))
        EventBus.getDefault().unregister(this)
        timer?.cancel()
        // The receiver is registered only in initData, which can return early, and unregistering a
        // receiver that was never registered throws an exception.
        try {
            unregisterReceiver(batteryReceiver)
        } catch (e: Exception) {
        }
        readView?.releaseReader()
        findViewById<SkipView>(R.id.readProfitView)?.stopRefresh()
        // A newer reading screen may have replaced the reference already; clearing it only when it
        // still points here keeps that newer screen reachable.
        if (current?.get() == this) current = null
    }

    fun getBook(): Books.Book = book

    fun getBookInfo(): Books.Book = book

    fun getRecommendList(): MutableList<Books.Book> = recommendList

    fun setTransition(enter: Int, exit: Int) {
        overridePendingTransition(enter, exit)
    }

    /**
     * The first catalog opens the book; a catalog of another length later rebuilds the read view at
     * the same place, since the pages know the chapters they were built with.
     */
    fun setCatalogs(list: List<BookCatalogs.BookCatalog>) {
        // Must be read before the assignment below, because it tests the previous list.
        val first = catalogs.isEmpty()
        catalogs = list
        findViewById<View>(R.id.llLoadFail).visibility = View.GONE
        catalogDialog?.chapterAdapter?.setCatalogs(book.book_id, currentChapter, list)
        if (list.isEmpty()) return
        // When a view already exists, every later catalog rebuilds it, whether or not the length
        // changed.
        if (first || readView == null) {
            openBook()
        } else {
            // readPos holds the chapter and then two offsets. The chapter is clamped to the new
            // length: a view at [120, 3, 5] given a catalog of 100 chapters is rebuilt at chapter
            // 100 with offsets [3, 5].
            val pos = readView!!.readPos
            initReadView(Math.min(pos[0], list.size), intArrayOf(pos[1], pos[2]))
        }
    }

    /** The chapter asked for by the starter, else the saved progress, else the first chapter. */
    private fun openBook() {
        val progress = SettingManager.getInstance().getReadProgress(book.book_id)
        // Saved progress is the default, and its two offsets are kept only when nothing below
        // overrides the chapter.
        var chapter = progress[0]
        var pos = intArrayOf(progress[1], progress[2])
        val chapterId = intent.getStringExtra(EXTRA_CHAPTER_ID)
        val index = intent.getIntExtra(EXTRA_INDEX, 0)
        // A chapter id takes precedence over the index. If the id matches no catalog entry, the
        // saved progress stays and the index is not consulted.
        if (chapterId != null) {
            val i = catalogs.indexOfFirst { it._id.toString() == chapterId }
            if (i >= 0) {
                chapter = i + 1
                pos = intArrayOf(0, 0)
            }
        } else if (index > 0) {
            chapter = index
            pos = intArrayOf(0, 0)
        }
        // Anything outside the catalog falls back to the start of chapter 1. For example, with 5
        // chapters, saved progress at chapter 9 opens chapter 1 at [0, 0].
        if (chapter !in 1..catalogs.size) {
            chapter = 1
            pos = intArrayOf(0, 0)
        }
        currentChapter = chapter
        chapterIndex = chapter
        initReadView(chapter, pos)
    }

    private fun initReadView(chapter: Int, pos: IntArray) {
        val container = findViewById<FrameLayout>(R.id.flReadWidget)
        // The old view is released before it is removed, so two readers are never attached to the
        // container at once.
        readView?.let {
            it.releaseReader()
            container.removeView(it)
        }
        val bean = BookBean()
        bean.bookId = book.book_id
        bean.book = book
        bean.chaptersList = catalogs
        bean.sourceFrom = sourceType
        val style = PrefsManager.getFlipStyle()
        // Scroll style gets the flowing view; every other style is handed to the paged view.
        val view = if (style == PrefsManager.FLIP_STYLE_SCROLL) {
            FlowReadView(this, bean, callbacks)
        } else {
            PageTurnReadView(this, bean, callbacks, style)
        }
        readView = view
        container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Night mode always uses background 4, whatever theme is saved.
        view.setThemeBackground(if (PrefsManager.isNightModel()) 4 else SettingManager.getInstance().readTheme)
        view.setBattery(batteryLevel)
        // Loading starts only after the view is attached and has its theme and battery level.
        view.loadPosition(chapter, pos)
    }

    /** Opens a chapter at the position saved for it by the catalog or a bookmark. */
    fun jumpToChapter(chapter: Int) {
        // Chapters outside the catalog are ignored.
        if (chapter !in 1..catalogs.size) return
        val progress = SettingManager.getInstance().getReadProgress(book.book_id)
        // Saved offsets are reused only for the chapter they were saved for. For example, with
        // progress [5, 2, 40], jumping to 5 opens at [2, 40] and jumping to 6 opens at [0, 0].
        val pos = if (progress[0] == chapter) intArrayOf(progress[1], progress[2]) else intArrayOf(0, 0)
        readView?.loadPosition(chapter, pos)
    }

    private fun showCatalog() {
        closePanels()
        refreshBookmarkState()
        catalogDialog?.chapterAdapter?.setSelectedIndex(currentChapter)
        catalogDialog?.showWithTitle(book.book_name)
    }

    private fun loadBookmarks(): List<BookmarksBean> {
        val columns = BookMarkColumns.INSTANCE
        val list = ArrayList<BookmarksBean>()
        // Selects this book's bookmarks in the order they were inserted (by _id). The use block
        // closes the cursor even if a column lookup throws.
        DbHelper.helper.readableDatabase.query(columns.tableName, null, columns.bookIdColumn + "=?",
                arrayOf(book.book_id.toString()), null, null, "_id").use { cursor ->
            while (cursor.moveToNext()) {
                val mark = BookmarksBean()
                mark.bookId = book.book_id
                mark.currentChapter = cursor.getInt(cursor.getColumnIndexOrThrow(columns.chapterColumn))
                // A null title becomes an empty string so the bookmark list can show it.
                mark.name = cursor.getString(cursor.getColumnIndexOrThrow(columns.titleColumn)) ?: ""
                mark.m_mbBufBeginPos = cursor.getInt(cursor.getColumnIndexOrThrow(columns.startPosColumn))
                mark.m_mbBufEndPos = cursor.getInt(cursor.getColumnIndexOrThrow(columns.endPosColumn))
                mark.timestr = cursor.getString(cursor.getColumnIndexOrThrow(columns.descColumn))
                list.add(mark)
            }
        }
        return list
    }

    private fun refreshBookmarkState() {
        // Reloaded from the database every time the catalog opens, so bookmarks added since the
        // last opening appear.
        catalogDialog?.bookmarkAdapter?.setBookmarks(catalogs.size, currentChapter, loadBookmarks())
    }

    fun setLoadingState(opened: Boolean) {
        menuOpened = opened
    }

    fun showMenu() {
        menuOpened = true
        menuView.show()
    }

    fun hideAaSet(view: LinearLayout) {
        view.visibility = View.GONE
    }

    private fun closePanels() {
        // Clears the flag together with the views; onBackPressed relies on that flag to decide
        // whether back closes a panel.
        menuOpened = false
        menuView.hide()
        findViewById<View>(R.id.rlReadAaSet).visibility = View.GONE
        findViewById<View>(R.id.iv_full_screen_menu).visibility = View.GONE
    }

    /** The page background of the chosen theme, or the night one; PageLoader picks the text colours. */
    fun applyTheme() {
        themeAdapter.setSelectedTheme(SettingManager.getInstance().readTheme)
        readView?.setThemeBackground(if (PrefsManager.isNightModel()) 4 else SettingManager.getInstance().readTheme)
    }

    /** mode 1 lets the reader choose chapters to buy; mode 2 buys the chapter at once (auto-buy). */
    fun showBuyOptions(reload: Boolean, mode: Int) {
        // For example, with currentChapter 4, a reload buys catalogs[3] (the chapter being read)
        // and otherwise catalogs[4] (the next one). On the last chapter without reload the index
        // equals the size, so the call returns without buying.
        if (catalogs.isEmpty()) return
        if (mode == 1) {
            BuyChaptersDialog(this, book, catalogs, currentChapter).show()
            return
        }
        // Without reload it is the next chapter, bought ahead while the current one is read.
        val index = if (reload) currentChapter - 1 else currentChapter
        if (index !in catalogs.indices) return
        val chapterId = catalogs[index]._id.toString()
        if (reload) showLoading()
        BookApi.getInstance().buyChapters(book.book_id, chapterId).subscribe(BuyChaptersCallback(this, chapterId, reload))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reloadChapter(event: ReLoadChapterEvent) {
        hideLoading()
        if (catalogs.isEmpty()) return
        // Keeps the offsets the view reports but takes the chapter from currentChapter. With no
        // view, there is nothing to load into.
        val pos = readView?.readPos ?: intArrayOf(currentChapter, 0, 0)
        readView?.loadPosition(currentChapter, intArrayOf(pos[1], pos[2]))
    }

    /** The catalog again from the server, then the chapter. */
    fun reloadChapters() {
        findViewById<View>(R.id.llLoadFail).visibility = View.GONE
        showLoading()
        // The chapter reload below starts at once from the catalog already held and does not wait
        // for this request to return.
        BookApi.getInstance().getCatalog(book.book_id).subscribe(CatalogRefreshCallback(this, true))
        reloadChapter(ReLoadChapterEvent())
    }

    fun prepareReadView() {
        hideLoading()
        readView?.setBattery(batteryLevel)
    }

    fun refreshReadView() {
        readView?.refreshIfPending()
    }

    fun refreshPageContent() {
        readView?.refreshIfPending()
    }

    /** Keeps the screen on while the pages are read aloud. */
    fun updateSpeakingState(lastPage: Boolean) {
        // The screen stays on while the current chapter is loaded and may turn off when it is not.
        window.decorView.keepScreenOn = readView?.isChapterLoaded() == true
    }

    /** Reports the reading time of each [readTimeLimit] seconds of reading. */
    fun onReadTimeLimitReached() {
        if (currentChapter !in 1..catalogs.size) return
        // Credits readTimeLimit seconds to the chapter open at that moment, whichever chapters
        // were read during the interval.
        BookApi.getInstance().saveReadtimelen(book.book_id, catalogs[currentChapter - 1]._id, readTimeLimit)
                .subscribe(BaseBeanCallback())
    }

    /** The chapters just cached get their mark in the catalog. */
    fun updateDownloadStatus(status: Any?) {
        catalogDialog?.chapterAdapter?.notifyDataSetChanged()
    }

    private fun loadBanner() {
        val ad = FunUtils.getAdBean("4")
        // With no ad configured for position "4", or for VIP users, both banner views are hidden.
        if (ad == null || !isAdEnabled) {
            setBannerVisible(false)
            return
        }
        // Merchants "1" and "6" are loaded as API ads; every other merchant goes through the SDK
        // handler.
        when (FunUtils.getAdMerchant(ad.sdk_id)) {
            "1", "6" -> AdManager.getApiAd(4, ad.sdk_id, ad.tag_id, BannerAdLoader(this, ad))
            else -> BannerAdSdkHandler(this, ad).invoke(true)
        }
    }

    fun loadBannerAd(sdkId: Int) {
        setBannerVisible(true)
        // API merchants fill the banner themselves, so only SDK merchants load into flAdSdk.
        if (FunUtils.getAdMerchant(sdkId) != "1" && FunUtils.getAdMerchant(sdkId) != "6") {
            loadBottomBanner(findViewById(R.id.flAdSdk), FunUtils.getAdBean("4")?.tag_id)
        }
    }

    fun setBannerVisible(visible: Boolean) {
        val state = if (visible) View.VISIBLE else View.GONE
        findViewById<View>(R.id.ivBottomBanner).visibility = state
        findViewById<View>(R.id.flAdSdk).visibility = state
    }

    fun loadBottomBanner(container: ViewGroup, posId: String?) {
        if (isDestroyed) return
        // The manager is built once. Later calls with another container or position id still
        // report to the callbacks built on the first call.
        val manager = adBannerManager ?: AdBannerManager(this, BannerLoadCallback(container, this, posId),
                BannerListener(this, container, posId)).also { adBannerManager = it }
        manager.loadAdWithCallback(posId ?: "")
    }

    private fun startAutoTurn() {
        val view = findViewById<SkipView>(R.id.readProfitView)
        view.visibility = View.VISIBLE
        // The read view is flagged before the first page is scheduled.
        readView?.isAutoTurnPageState = true
        callbacks.scheduleAutoTurnPage(false)
    }

    private fun stopAutoTurn() {
        val view = findViewById<SkipView>(R.id.readProfitView)
        view.stopRefresh()
        view.visibility = View.GONE
        readView?.isAutoTurnPageState = false
    }

    /** The ring of the auto page turn starts again for a page that shows [ms]. */
    private fun restartAutoTurn(ms: Int) {
        // The duration is saved even when the ring is hidden, so the next startAutoTurn uses it.
        autoTurnDuration = ms
        val view = findViewById<SkipView>(R.id.readProfitView)
        // A hidden ring means auto turn is off, and the ring is not restarted.
        if (view.visibility != View.VISIBLE) return
        view.stopRefresh()
        view.tmpDelta = 0
        view.setProgress(0f)
        view.startRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAutoTurnPage(event: AutoTurnPageEvent) {
        val view = findViewById<SkipView>(R.id.readProfitView)
        when (event.type) {
            // 0 the ring is full, 1 the interval dialog closed, 2 it opened, 3 its stop button
            0 -> readView?.turnNextPage()
            1 -> if (view.visibility == View.VISIBLE) view.startRefresh()
            2 -> view.stopRefresh()
            3 -> stopAutoTurn()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowLoading(event: ShowReadLoadingDialogEvent) {
        if (event.show) showLoading() else hideLoading()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChaptersBought(event: BuyChaptersNumEvent) {
        catalogDialog?.chapterAdapter?.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCache(event: CacheEvent) {
        ToastUtils.showToast(event.msg)
        // Spins the download button once over 500 ms; only when the spin ends does the catalog
        // refresh its cache marks.
        findViewById<View>(R.id.tvMenuDownload).animate().rotationBy(360f).setDuration(500)
                .setListener(DownloadAnimListener()).start()
    }

    /** A font or flip style was chosen: the read view is built again at the same place. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecreateRead(event: RecreateReadEvent) {
        FontManager.loadFont(FontManager.getCurrentFont(), FontApplyCallback(this, FontManager.getCurrentFont()))
        val view = readView ?: return
        // The position is taken from the old view before initReadView releases it.
        val pos = view.readPos
        initReadView(pos[0], intArrayOf(pos[1], pos[2]))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeSource(event: ChangeSourceEvent) {
        reloadChapter(ReLoadChapterEvent())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChapterAd(event: ShowChapterAdEvent) {
        RewardVideoActivity.start(this, event.adPosition, book.book_id)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdFreeClick(event: MADEvent) {
        callbacks.onRewardVideoRequest()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChapterError(event: ChapterErrorEvent) {
        if (currentChapter !in 1..catalogs.size) return
        val catalog = catalogs[currentChapter - 1]
        DialogUtils.showFeedbackDialog(this, book.book_id, catalog._id, catalog.chapter_name)
    }

    /** The chapter is fetched again from the server. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChapterRefresh(event: ChapterRefreshEvent) {
        if (currentChapter !in 1..catalogs.size) return
        // Deleting the cached file makes the reload below fetch the chapter again instead of
        // reading it from disk.
        CacheManager.getInstance().getChapterFile(book.book_id, catalogs[currentChapter - 1]._id)?.delete()
        reloadChapter(ReLoadChapterEvent())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onListenBook(event: ListenBookEvent) {
        callbacks.onSpeakClick()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNightModel(event: NightModelEvent) {
        applyTheme()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdBeanRefresh(event: AdBeanRefreshEvent) {
        loadBanner()
    }

    inner class ReadTimerTask : TimerTask() {
        override fun run() {

            // Both the rest prompt and the read-time reporting below run only while this flag is
            // set.
            if(XsApp.getInstance().adFetchEnabled){
                if (FunUtils.isAdPosExist("18")) {
                    //阅读休息提示
                    val todayKey = "readDailyRestDialog"+AppPrefKeys.getTodayDate()
                    // The counter key is built from today's date, so the count starts over each
                    // day.
                    if(!SPUtils.getInstance().getBoolean(todayKey, false)) {
                        runOnUiThread {
                            if (FunUtils.getAdBean("18") != null) {
                                val numKey = todayKey+"-num"
                                val num = SPUtils.getInstance().getInt(numKey, 1)
                                // The configured reading time is in seconds and defaults to 120 ×
                                // 60. The counter starts at 1 and goes up by one each minute, so
                                // with the default the dialog appears on the run that reads 121,
                                // and the counter then goes back to 1.
                                val times = XsApp.getInstance().sysInitBean?.sys_conf?.ads_read_time_video ?: 120 * 60
                                if(num > times / 60){//阅读达到自定义的长时间后提示今天阅读时长达到多少
                                    DialogUtils.showReadVideoDialog(this@ReadAt, this@ReadAt.book.book_id)
                                    SPUtils.getInstance().put(numKey, 1)
                                } else {
                                    SPUtils.getInstance().put(numKey, num+1)
                                }
                            }
                        }
                    }
                }
                // This run's minute is counted first, so the limit fires on the run that reaches
                // it, and counting then restarts from 0.
                readSeconds += 60
                // With readTimeLimit 300, the fifth run reaches 300, sends the report on the main
                // thread and resets the count to 0.
                if ((readSeconds >= readTimeLimit)) {
                    runOnUiThread {
                        onReadTimeLimitReached()
                    }
                    readSeconds = 0
                }
            }

            //激励视频的预加载
            if (FunUtils.isAdPosExist("103")) {
               // The stored time minus now; with nothing stored, the default makes this about 0.
               // Any stored time less than a minute ahead, or already past, triggers a preload on
               // each run.
               val spReadStartAdTime = SPUtils.getInstance().getLong("readStartAd", System.currentTimeMillis()) - System.currentTimeMillis()
                if (spReadStartAdTime < 1000 * 60) {
                    runOnUiThread {
                        AdManager.preloadRewardVidoe("103", this@ReadAt)
                    }
                }
            }

            //阅读起始广告真实阅读剩余时长
            if (FunUtils.isAdPosExist("103") && FunUtils.checkOpenStatus(OpenStatus.REAL_READTIME)) {
                val spReadStartAdRealReadTime = SPUtils.getInstance().getInt("readStartAdRealReadTime")
                if (spReadStartAdRealReadTime >= 0) { //这里判断Sp值为-1，代表不成立
                    // Takes one minute, in milliseconds, off the stored remaining time on each
                    // run. For example, 180000 becomes 120000, then 60000, then 0, then -60000,
                    // after which the check above stops further changes.
                    val timeTimer = spReadStartAdRealReadTime - 1000 * 60 //60 秒
                    SPUtils.getInstance().put("readStartAdRealReadTime", timeTimer)
                    MLog.e("============>>> 开始阅读免广告,真实剩余时长：${timeTimer / 1000}")
                }
            }

        }
    }

    /**
     * Only the end of the animation matters here; the other callbacks do nothing.
     */
    inner class DownloadAnimListener : SimpleAnimatorListener() {
        override fun onAnimationEnd(animation: Animator) {
            updateDownloadStatus(null)
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
    }

    companion object {
        /**
         * Intent keys shared by the start helpers below and read back in initView and openBook.
         */
        const val EXTRA_BOOK = "bookCityBaseFg"
        const val EXTRA_INDEX = "index"
        const val EXTRA_SOURCE = "sourceFrom"
        const val EXTRA_CHAPTER_ID = "chapterId"

        /** The reading screen on top, for the helpers that have no instance at hand. */
        private var current: WeakReference<ReadAt>? = null

        /** Start of the reading time not yet reported. */
        @JvmStatic
        var lastTime: Long = 0L

        /** Whether the bottom ad strip is kept free on the pages. */
        @JvmStatic
        var isAdEnabled: Boolean = true

        /**
         * Static, so getSourceType still answers for code that has no instance; initView
         * overwrites it on each start.
         */
        private var sourceType: String = ""

        /** How long a page stays up while the pages turn by themselves. */
        private var autoTurnDuration: Int = SPUtils.getInstance().getInt("autoTurnPageTime", 20) * 1000

        @JvmStatic
        fun start(context: Context, book: Books.Book, source: String) {
            // Index 0 makes openBook use the saved progress.
            startRead(context, book, 0, source)
        }

        @JvmStatic
        fun startRead(context: Context, book: Books.Book, source: String) {
            startRead(context, book, 0, source)
        }

        /** index: the 1-based chapter to open; 0 or less opens the saved place. */
        @JvmStatic
        fun startRead(context: Context, book: Books.Book, index: Int, source: String) {
            val bundle = Bundle()
            bundle.putSerializable(EXTRA_BOOK, book)
            bundle.putInt(EXTRA_INDEX, index)
            bundle.putString(EXTRA_SOURCE, source)
            launch(context, bundle)
        }

        @JvmStatic
        fun startFromChapter(context: Context, book: Books.Book, source: String, chapterId: String) {
            val bundle = Bundle()
            bundle.putSerializable(EXTRA_BOOK, book)
            bundle.putString(EXTRA_SOURCE, source)
            bundle.putString(EXTRA_CHAPTER_ID, chapterId)
            launch(context, bundle)
        }

        /** The book read last, at its saved place. */
        @JvmStatic
        fun start(activity: Activity) {
            // With no book extra, initView falls back to the cached last book and finishes if none
            // is cached.
            launch(activity, Bundle())
        }

        private fun launch(context: Context, bundle: Bundle) {
            val intent = Intent(context, ReadAt::class.java)
            intent.putExtras(bundle)
            // Android requires a new task when an activity is started from a context that is not
            // an activity.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun getReadView(a: ReadAt): BaseReadView? = a.readView

        @JvmStatic
        fun isMenuVisible(a: ReadAt): Boolean = a.menuView.isShowing()

        @JvmStatic
        fun showMenu(a: ReadAt) = a.showMenu()

        @JvmStatic
        fun setLoading(a: ReadAt, opened: Boolean) = a.setLoadingState(opened)

        @JvmStatic
        fun closePanels(a: ReadAt) = a.closePanels()

        @JvmStatic
        fun getCatalogs(a: ReadAt): List<BookCatalogs.BookCatalog> = a.catalogs

        @JvmStatic
        fun getCurrentChapter(a: ReadAt): Int = a.currentChapter

        @JvmStatic
        fun setCurrentChapter(a: ReadAt, chapter: Int) {
            a.currentChapter = chapter
        }

        @JvmStatic
        fun getChapterIndex(a: ReadAt): Int = a.chapterIndex

        @JvmStatic
        fun setChapterIndex(a: ReadAt, chapter: Int) {
            a.chapterIndex = chapter
        }

        @JvmStatic
        fun getCatalogDialog(a: ReadAt): CatalogDialog? = a.catalogDialog

        /** Without a catalog the load-fail panel offers the retry. */
        @JvmStatic
        fun onCatalogError(a: ReadAt, fromUser: Boolean) {
            a.hideLoading()
            // The retry panel appears only when no catalog is held at all, and never in flip style
            // 3.
            if (a.catalogs.isEmpty() && PrefsManager.getFlipStyle() != 3) {
                a.findViewById<View>(R.id.llLoadFail).visibility = View.VISIBLE
            }
            if (fromUser) ToastUtils.showSingleToast("目录获取失败，请检查网络")
        }

        @JvmStatic
        fun getReadMoreDialog(a: ReadAt): ReadMoreDialog? = a.readMoreDialog

        @JvmStatic
        fun setReadMoreDialog(a: ReadAt, dialog: ReadMoreDialog?) {
            a.readMoreDialog = dialog
        }

        @JvmStatic
        fun reloadAfterDataRefresh(a: ReadAt) = a.reloadChapter(ReLoadChapterEvent())

        /** A touch on the page closes the menu and brings the bottom banner back. */
        @JvmStatic
        fun reloadAdsAfterMenuHide(a: ReadAt) {
            // Does nothing if the menu is already hidden, so the banner is not reloaded on every
            // touch.
            if (a.menuView.isShowing()) {
                a.closePanels()
                a.loadBanner()
            }
        }

        @JvmStatic
        fun refreshBookmarkState(a: ReadAt) = a.refreshBookmarkState()

        @JvmStatic
        fun setTheme(a: ReadAt, theme: Int) {
            // Only saves the theme; the page changes when applyTheme runs.
            SettingManager.getInstance().saveReadTheme(theme)
        }

        @JvmStatic
        fun getAdBannerManager(a: ReadAt): AdBannerManager? = a.adBannerManager

        @JvmStatic
        fun isSpeakPending(a: ReadAt): Boolean = a.speakPending

        /** Listening starts from the page shown. */
        @JvmStatic
        fun resumeSpeakingFrom(a: ReadAt) {
            a.speakPending = false
            a.readView?.redrawPages()
        }

        /** Chapters between two read-video dialogs (ad position 19). */
        @JvmStatic
        fun getAdLimit(): Int {
            val a = current?.get()
            // A positive reward value overrides the app-wide chapter count. Without a live screen,
            // the app count is returned.
            return if (a != null && a.adLimit > 0) a.adLimit else XsApp.getInstance().adsChapterCount
        }

        @JvmStatic
        fun reward(chapters: Int) {
            // Ignored when no reading screen is alive.
            current?.get()?.adLimit = chapters
        }

        @JvmStatic
        fun scheduleAutoTurn(ms: Int) {
            // restartAutoTurn returns Unit, so the elvis branch runs only when there is no live
            // screen; in that case only the duration is stored.
            current?.get()?.restartAutoTurn(ms) ?: run { autoTurnDuration = ms }
        }

        @JvmStatic
        fun setAutoTurnInterval(ms: Int) {
            autoTurnDuration = ms
        }

        @JvmStatic
        fun getAutoTurnPageDuration(): Int = autoTurnDuration

        @JvmStatic
        fun getSourceType(): String = sourceType
    }
}
