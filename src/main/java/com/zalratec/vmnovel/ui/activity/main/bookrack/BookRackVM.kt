/*
 * Holds the bookshelf screen's state. loadBooks, reached through many alias names, first fills
 * items from the in-memory shelf list in XsApp. It then asks the server for the shelf, stores a
 * successful result in XsApp and PrefsManager, rebuilds items, and fetches the hot words for the
 * marquee. Every rebuild goes through showShelf. The shelf mode stored in PrefsManager picks both
 * the item layout in itemBinding and the span count of the bound GridLayoutManager, so a mode
 * switch only flips the preference and reapplies the span count. An UpdateShuJiaEvent on RxBus
 * rebuilds the list from XsApp on the main thread.
 */
package com.zalratec.vmnovel.ui.activity.main.bookrack

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.model.GuidePage
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.OpenHomeDrawerEvent
import com.zalratec.vmnovel.data.entity.UpdateShuJiaEvent
import com.zalratec.vmnovel.data.entity.WordsResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.mvvmhabit.base.BaseModel
import com.zalratec.vmnovel.mvvmhabit.base.BaseViewModel
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.ui.activity.bookmanage.BookManageAt
import com.zalratec.vmnovel.ui.activity.search.SearchAt
import com.zalratec.vmnovel.ui.commonvm.BookItemViewModel
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.zalratec.vmnovel.utils.manager.AdManagerCSJ
import com.zalratec.vmnovel.utils.manager.AdManagerGDT
import com.zalratec.vmnovel.utils.manager.PrefsManager
import command.BindingCommand
import io.reactivex.android.schedulers.AndroidSchedulers
import me.tatarka.bindingcollectionadapter2.ItemBinding

/**
 * The bookshelf of every shelf variant: the books of the local shelf at once, then the user's
 * shelf from the server, as covers ("grid") or rows ("list") followed by an "add a book" cell;
 * the recommendation marquee, the banner of ad position "2" and the no-network state. The
 * variants call the same jobs under the names they were written with.
 */
class BookRackVM(application: Application) : BaseViewModel<BaseModel>(application) {
    private val items = ObservableArrayList<BookItemViewModel>()
    /**
     * The layout is chosen each time an item is bound, from the current mode, so items bound after
     * a mode switch take the other layout; 2 is the binding variable id passed to the item
     * layouts.
     */
    private val itemBinding: ItemBinding<BookItemViewModel> = ItemBinding.of<BookItemViewModel> { binding, _, _ ->
        binding.set(2, if (isGrid()) R.layout.it_bookrack_grid else R.layout.it_bookrack_list)
    }
    /**
     * True only when the last server load failed and the in-memory shelf is empty; the three empty
     * and no-net getters all expose this one object.
     */
    private val emptyLiveData = MutableLiveData<Boolean>()
    /**
     * Posted true by refreshBooks; nothing in this class ever sets it to false.
     */
    private val scrollToTopLiveData = MutableLiveData<Boolean>()
    /**
     * The marquee texts: each hot word's book name wrapped in book-title marks, in the same order
     * as books.
     */
    private val booksLiveData = MutableLiveData<List<*>?>()
    /**
     * Minimal books carrying only id and name, built from the same hot words and index-aligned
     * with booksLiveData's texts.
     */
    private var books: List<Books.Book>? = null
    /**
     * Kept so switchShelfMode can reapply the span count; it stays null until bindLayoutManager is
     * called.
     */
    private var layoutManager: GridLayoutManager? = null
    /**
     * The view handed in through listViewCommand; its context is the Activity that
     * showNewUserGuide attaches to.
     */
    private var listView: View? = null

    /** The avatar of the shelf header (changed by AccChangeEvent). */
    val headUrl = ObservableField<String>(XsApp.getInstance().sysInitBean?.user_info?.pic)
    private val title = ObservableField<String>("我的书架")
    private val subtitle = ObservableField<String>()
    private val author = ObservableField<String>("view")

    /**
     * This and drawerCommand post the same event and differ only in their parameter type.
     */
    private val avatarClickCommand = BindingCommand<Any> { RxBus.getDefault().post(OpenHomeDrawerEvent(true)) }
    private val drawerCommand = BindingCommand<View> { RxBus.getDefault().post(OpenHomeDrawerEvent(true)) }
    /**
     * A null view starts nothing.
     */
    private val searchCommand = BindingCommand<View> { view -> view?.let { SearchAt.start(it.context) } }
    /**
     * The manage screen opens only when the in-memory shelf list holds at least one book.
     */
    private val manageCommand = BindingCommand<View> { view ->
        if (view != null && XsApp.getInstance().shelfList.isNotEmpty()) BookManageAt.start(view.context)
    }
    /**
     * Takes no action on the click; it only records the view, so showNewUserGuide can find an
     * Activity.
     */
    private val listViewCommand = BindingCommand<View> { view -> listView = view }
    /**
     * Used as the retry of the no-network state; it runs the full load, marquee included.
     */
    private val reloadCommand = BindingCommand<View> { loadBooks() }

    init {
        // Registered through addSubscribe. The event's contents are not read; the list is rebuilt
        // from XsApp's shelf list.
        addSubscribe(RxBus.getDefault().toObservable(UpdateShuJiaEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { showShelf(XsApp.getInstance().shelfList) })
    }

    /**
     * Any stored value other than grid, including none at all, counts as list mode.
     */
    private fun isGrid() = PrefsManager.getShelfMode() == "grid"

    fun initData() = loadBooks()
    fun initShelf() = loadBooks()
    fun loadData() = loadBooks()
    fun refresh() = loadBooks()
    fun refreshData() = loadBooks()
    fun loadPage() = loadBooks()
    fun loadShelfBooks() = loadBooks()
    fun reloadShelf() = loadBooks()

    /** The local shelf at once, then the server's; a failure with nothing to show shows no-network. */
    fun loadBooks() {
        // Showing the cached shelf first fills the screen before the network answers; a successful
        // server result then replaces it.
        showShelf(XsApp.getInstance().shelfList)
        BookApi.getInstance().getShelfList().subscribe(object : SimpleSubscriber<Books>() {
            override fun getClassType(): Class<Books> = Books::class.java

            override fun onSuccess(t: Books) {
                // A response whose code is not a success leaves the cached shelf and the stored
                // prefs untouched.
                if (FunUtils.isSuccess(t.code)) {
                    // A success with a null result counts as an empty shelf and overwrites both
                    // stores.
                    val list = t.result ?: mutableListOf()
                    XsApp.getInstance().shelfList = list
                    PrefsManager.setShuJiaList(list)
                    showShelf(list)
                }
            }

            override fun onFinish(isSuc: Boolean, t: Books?, e: Throwable?) {
                // Example: a failed request with three cached books leaves the flag false, so the
                // cached books stay visible. The same failure with no cached books sets it true. A
                // success always clears it.
                emptyLiveData.value = !isSuc && XsApp.getInstance().shelfList.isEmpty()
            }
        })
        // The marquee request runs alongside the shelf request and does not wait for it.
        loadMarquee()
    }

    private fun showShelf(list: List<Books.Book>) {
        // The list is rebuilt from scratch on each call, so item view models never carry over
        // between calls.
        items.clear()
        for (book in list) {
            items.add(BookItemViewModel(this, book, LogUpUtils.Factory.LOG_BOOKRACK))
        }
        // This item with a null book is always added, even for an empty shelf, so the list never
        // has fewer than one cell.
        items.add(BookItemViewModel(this, null, LogUpUtils.Factory.LOG_BOOKRACK))
        // Counts only real books: a shelf of two books gives three items but a count of two.
        subtitle.set("共${list.size}本")
    }

    private fun loadMarquee() {
        BookApi.getInstance().hotInfo().subscribe(object : SimpleSubscriber<WordsResp>() {
            override fun getClassType(): Class<WordsResp> = WordsResp::class.java

            override fun onSuccess(t: WordsResp) {
                // A null result leaves the saved hot words, books and marquee as they were.
                val words = t.result ?: return
                PrefsManager.setSearchHots(t)
                books = words.map { word ->
                    Books.Book().apply {
                        book_id = word.book_id
                        book_name = word.book_name
                    }
                }
                booksLiveData.value = words.map { "《${it.book_name}》" }
            }
        })
    }

    fun bindLayoutManager(manager: GridLayoutManager) {
        layoutManager = manager
        // Grid mode shows three covers per row; list mode shows one book per row.
        manager.spanCount = if (isGrid()) 3 else 1
    }

    fun attachLayoutManager(manager: GridLayoutManager) = bindLayoutManager(manager)

    /** Covers and rows change places; the list is drawn again in the new mode. */
    fun switchShelfMode() {
        // The preference is written before it is reapplied, since bindLayoutManager and the item
        // binding both read the mode from it.
        PrefsManager.setShelfMode(if (isGrid()) "list" else "grid")
        // With no layout manager bound, only the preference changes; the span count follows when
        // one is next bound.
        layoutManager?.let { bindLayoutManager(it) }
    }

    fun clearSelection() = switchShelfMode()
    fun toggleShelfMode() = switchShelfMode()

    /** Each time the shelf shows: its books, which other screens may have changed. */
    fun onVisible() = showShelf(XsApp.getInstance().shelfList)
    fun onFragmentShown() = onVisible()
    fun onShow() = onVisible()

    /** The first time the shelf shows: the server's shelf, from the top. */
    fun refreshBooks() {
        loadBooks()
        // Posted right after the request starts, not when it returns, so the scroll acts on the
        // cached list.
        scrollToTopLiveData.value = true
    }

    fun lazyLoad() = refreshBooks()
    fun onFirstShow() = refreshBooks()

    /** The banner of ad position "2": the configured SDK's, else the app's own picture. */
    fun loadBannerAd(container: ViewGroup, cover: ImageView, refresh: Boolean) {
        // The interval falls back to 20 when the ad config or its entry for position "2" is
        // missing.
        val interval = XsApp.getInstance().adConfigs?.get("2")?.interval ?: 20
        val bean = FunUtils.getAdBean("2")
        // Passed to the SDK loaders; a false result shows the app's own cover instead.
        val fallback: (Boolean) -> Unit = { ok -> if (!ok) addCover(container, cover, refresh) }
        // No ad bean, or a merchant other than "2" or "3", goes straight to the cover.
        when (bean?.let { FunUtils.getAdMerchant(it.sdk_id) }) {
            "2" -> AdManagerCSJ.loadBanner(container, "2", interval, fallback)
            "3" -> AdManagerGDT.loadBanner(container, "2", interval, fallback)
            else -> addCover(container, cover, refresh)
        }
    }

    fun loadBanner(container: ViewGroup, cover: ImageView, refresh: Boolean) = loadBannerAd(container, cover, refresh)

    /**
     * The app's own banner of position "2" in cover, opening its target; once its picture has
     * loaded, whatever the container held goes. Without one (or when it fails) cover hides.
     */
    fun addCover(container: ViewGroup, cover: ImageView, load: Boolean) {
        val banner = XsApp.getInstance().sysInitBean?.pos_info?.get("2")
        // A load of false always hides the cover, even when a banner is configured.
        if (banner == null || !load) {
            cover.visibility = View.GONE
            return
        }
        cover.visibility = View.VISIBLE
        cover.setOnClickListener {
            FunUtils.bannerIntent(it.context as Activity, banner.jump_id, banner.book_id, banner.jump_url, banner.content)
        }
        ImgLoader.loadListener(banner.img_url, cover, RefreshCoverLambda(cover, container, this))
    }

    /** The one-time guide over the shelf, for new users. */
    fun showNewUserGuide() {
        // Does nothing until listViewCommand has recorded a view whose context is an Activity.
        val activity = listView?.context as? Activity ?: return
        NewbieGuide.with(activity)
            .setLabel("guide_bookrack")
            .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.guide_bookrack))
            .show()
    }

    fun getEmptyLiveData(): LiveData<Boolean> = emptyLiveData
    fun emptyVisibleEvent(): LiveData<Boolean> = emptyLiveData
    fun noNetVisible(): LiveData<Boolean> = emptyLiveData

    fun getScrollToTopLiveData(): LiveData<Boolean> = scrollToTopLiveData
    fun scrollToTopEvent(): LiveData<Boolean> = scrollToTopLiveData
    fun scrollToTop(): LiveData<Boolean> = scrollToTopLiveData

    fun getBooksLiveData(): LiveData<List<*>?> = booksLiveData
    fun getBooks(): List<Books.Book>? = books

    // The stored bindings of the shelf layouts read the list, its item layouts, texts and commands
    // under these names.
    fun getItems() = items
    /**
     * All these aliases return the same object, so a change made through one is seen through all.
     */
    fun getList() = items
    fun getListItems() = items
    fun getBookList() = items
    fun getItemBinding() = itemBinding
    fun getBookItemBinding() = itemBinding
    fun getItemView() = itemBinding
    fun getTitle() = title
    fun getSubtitle() = subtitle
    fun getAuthor() = author
    fun getAvatarUrl() = headUrl
    fun getAvatarClickCommand() = avatarClickCommand
    fun getListViewCommand() = listViewCommand
    fun getRightViewCommand() = listViewCommand
    fun getCommandEditBook() = listViewCommand
    fun getRecyclerViewClick() = listViewCommand
    fun getNameClickCommand() = manageCommand
    fun getMoreCommand() = manageCommand
    fun getMoreClick() = manageCommand
    fun getTitleClick() = manageCommand
    fun getAuthorClickCommand() = searchCommand
    fun getIvRightLoadCommand() = searchCommand
    fun getCoverClick() = searchCommand
    fun getSubtitleClick() = searchCommand
    fun getReloadOnclick() = reloadCommand
    fun getRefreshState() = reloadCommand
    fun getIvLeftCommand() = drawerCommand
    fun getTitleTextClick() = drawerCommand

    // Their decorative pictures take no command.
    fun getOverlayViewCommand(): BindingCommand<View>? = null
    fun getOverlayClickCommand(): BindingCommand<View>? = null
    fun getIvRightViewCommand(): BindingCommand<View>? = null
    fun getCommandTip(): BindingCommand<View>? = null
    fun getBannerClick(): BindingCommand<View>? = null
    fun getBackgroundClick(): BindingCommand<View>? = null
    fun getBackgroundItemClick(): BindingCommand<View>? = null
}
