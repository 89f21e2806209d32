/*
 * Backs the book detail screen. It loads one book by id, then builds a mixed row list in
 * observableList: header, comments, an optional first-chapter preview, recommendations and the
 * author's other books. It also builds a separate chapter list in catalogObservableList, all bound
 * through data binding commands and ObservableFields. Control starts at loadBookDetail, which
 * falls back to loadBookDetailById on a 404. applyBookDetail then stores the book and fans out to
 * the comment, author-book and catalog loaders, which all read book and bookId, so it must run
 * first. FunUtils.tmp_detail picks layouts and decides whether the first-chapter preview exists,
 * and UI-only signals go out through the events in uc.
 */
package com.zalratec.vmnovel.ui.activity.detail

import android.app.Activity
import android.content.DialogInterface
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.zalratec.vmnovel.AppConstants
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.BookCatalogs
import com.zalratec.vmnovel.data.entity.BookResp
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.ChapterWrapper
import com.zalratec.vmnovel.data.entity.CommentBean
import com.zalratec.vmnovel.data.entity.CommentResp
import com.zalratec.vmnovel.data.entity.MultiBooksResp
import com.zalratec.vmnovel.data.entity.OpenStatus
import com.zalratec.vmnovel.data.network.BaseRepository
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.databinding.ItCommentBinding
import com.zalratec.vmnovel.databinding.ItDetailBottomfun1Binding
import com.zalratec.vmnovel.databinding.ItDetailBottomfun2Binding
import com.zalratec.vmnovel.databinding.ItDetailBottomfun3Binding
import com.zalratec.vmnovel.mvvmhabit.base.BaseViewModel
import com.zalratec.vmnovel.mvvmhabit.base.ItemViewModel
import com.zalratec.vmnovel.mvvmhabit.base.MultiItemViewModel
import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.recyclerview.RecyclerViewBindingAdapter
import com.zalratec.vmnovel.mvvmhabit.bus.event.SingleLiveEvent
import com.zalratec.vmnovel.ui.activity.comment.CommentAt
import com.zalratec.vmnovel.ui.activity.invitecode.InviteCodeAt
import com.zalratec.vmnovel.ui.activity.read.ReadAt
import com.zalratec.vmnovel.ui.activity.videoad.RewardVideoActivity
import com.zalratec.vmnovel.ui.commonvm.BookItemViewModel
import com.zalratec.vmnovel.ui.commonvm.CommentViewModel
import com.zalratec.vmnovel.ui.dialog.IntroDialog
import com.zalratec.vmnovel.utils.DialogUtils
import com.zalratec.vmnovel.utils.FileUtils
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.RvFastScroller
import com.zalratec.vmnovel.utils.StringUtils
import com.zalratec.vmnovel.utils.manager.CacheManager
import command.BindingCommand
import me.tatarka.bindingcollectionadapter2.ItemBinding
import com.scwang.smartrefresh.layout.api.RefreshLayout as RefreshView
import retrofit2.adapter.rxjava.HttpException
import rx.Subscriber
import java.util.ArrayList
import java.util.HashMap

/**
 * Inner row classes read bookId and book and call openReadPageAt directly, so any row built before
 * applyBookDetail sets book fails on the !! reads of book.
 */
class DetailViewModel : BaseViewModel<BaseRepository>() {

    /**
     * Item-type keys stored on each row through setItemType and matched in mainItemBinding to
     * choose that row's layout.
     */
    companion object {
        private const val TAG_HEAD = "head"
        private const val TAG_COMMENT = "comment"
        private const val TAG_FIRST_CHAPTER = "FirstChapter"
        private const val TAG_AUTHOR_TITLE = "author_title"
        private const val TAG_AUTHOR_BOOK = "author_book"
        private const val TAG_DIVIDER = "divider"
        private const val TAG_GUESS_LIKE = "guess_like"
        private const val TAG_ALL_LOOK = "all_look"
    }

    /**
     * Page of the author's other books to request next; it advances only after a full page of 10
     * books arrives.
     */
    var pageIndex:Int = 1
    /**
     * Set at the start of each loadBookDetail call and read by the comment, author-book,
     * recommendation and chapter-tip requests.
     */
    private var bookId:Int = 0
    /**
     * Passed unchanged to the exposure report and to the shelf join call; it stays empty unless
     * the screen sets it.
     */
    var from_source:String = ""
    var template: DetailTemplate = DetailTemplate()
    var uc: UiEvents = UiEvents()


    /**
     * Share visibility is decided once here from the open-status flag. Layouts are chosen before
     * any row is built, because mainItemBinding reads template.headerLayout and likeLayout when
     * rows bind.
     */
    override fun onCreate() {
        super.onCreate()
        XsApp.getInstance().trackEvent("书籍详情")

        isShowShare.set(if (FunUtils.checkOpenStatus(OpenStatus.SHARE_BOOK)) View.VISIBLE else View.GONE)
        template.initLayouts()
    }

    /**
     * Re-checks the shelf on every resume so the join label and flag follow shelf changes made
     * elsewhere; it does nothing until a book has loaded.
     */
    override fun onResume() {
        super.onResume()
        book.get()?.let {
            joinBookTxt.set(if (XsApp.getInstance().shelfList.contains(it)) "已加入书架" else "加入书架")
            isJoined.set(XsApp.getInstance().shelfList.contains(it))
        }
    }

    /**
     * Holds the layout choice for each value of FunUtils.tmp_detail; header and like layouts vary,
     * and values 4 to 6 share the second like layout.
     */
    inner class DetailTemplate {

        var title: ObservableField<String> = ObservableField("书籍详情")
        var headerLayout = R.layout.header_detail
        var likeLayout = R.layout.it_detail_like

        /**
         * Values outside 1 to 6 leave the current layouts, which start as the first template's.
         */
        fun initLayouts() {
            when (FunUtils.tmp_detail) {
                "1" -> {
                    headerLayout = R.layout.header_detail
                    likeLayout = R.layout.it_detail_like
                }
                "2" -> {
                    headerLayout = R.layout.header_detail_2
                    likeLayout = R.layout.it_detail_like_2
                }
                "3" -> {
                    headerLayout = R.layout.header_detail_3
                    likeLayout = R.layout.it_detail_like_3
                }
                "4" -> {
                    headerLayout = R.layout.header_detail_4
                    likeLayout = R.layout.it_detail_like_2
                }
                "5" -> {
                    headerLayout = R.layout.header_detail_5
                    likeLayout = R.layout.it_detail_like_2
                }
                "6" -> {
                    headerLayout = R.layout.header_detail_6
                    likeLayout = R.layout.it_detail_like_2
                }
            }
        }

        /**
         * Fills a bottom bar ViewGroup with a footer layout and binds this view model into it.
         * Template 1 gets bottomfun_3, template 6 gets bottomfun_2 and any other value gets
         * bottomfun_1. Views that are not ViewGroups are ignored, and each call inflates and
         * attaches one more footer.
         */
        var clickCommand: BindingCommand<View> = BindingCommand<View> { it ->
            when (FunUtils.tmp_detail) {
                "1" -> {
                    if (it is ViewGroup) {
                        it.visibility = View.VISIBLE
                        val footer = DataBindingUtil.inflate<ItDetailBottomfun3Binding>(LayoutInflater.from(it.context), R.layout.it_detail_bottomfun_3, it, true)
                        footer?.setVariable(2, this@DetailViewModel)
                    }

                }
                else -> {
                    if (it is ViewGroup) {
                        it.visibility = View.VISIBLE

                        when(FunUtils.tmp_detail){
                            "6"->{
                                val footer = DataBindingUtil.inflate<ItDetailBottomfun2Binding>(LayoutInflater.from(it.context), R.layout.it_detail_bottomfun_2, it, true)
                                footer?.setVariable(2, this@DetailViewModel)
                            }
                            else->{

                                val footer = DataBindingUtil.inflate<ItDetailBottomfun1Binding>(LayoutInflater.from(it.context), R.layout.it_detail_bottomfun_1, it, true)
                                footer?.setVariable(2, this@DetailViewModel)
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Maps the drawer state to a position for the activity: open posts 0 and closed posts 1.
     */
    var drawerListenerCommand = BindingCommand<Boolean> {
        if (it) {
            uc.positionEvent.value = 0
        } else {
            uc.positionEvent.value = 1
        }
    }

    var isShowShare = ObservableField<Int>(View.GONE)
    var commandBack = BindingCommand<Any> { finish() }
    var selfView = ObservableField<String>("view")
    /**
     * Does nothing before the book loads. The share link joins the configured share base URL with
     * the book id and adds the app id as a query value, and the title and text embed the book name
     * and the app name.
     */
    var commandShareDg = BindingCommand<View> {
        if (book.get() != null) {
            var book = book.get() as Books.Book
            var us = FunUtils
            var url = "${us.getResourceString(R.string.SHARE_BOOK_URL)}${book.book_id}?td_channelid=android&appid=${us.appID}"
            DialogUtils.showShareDialog(it.context, url, "发现一本好书《${book.book_name}》", "我在${us.getResourceString(R.string.APP_NAME)}看这本书，推荐给你", book.book_cover)

            XsApp.getInstance().trackEventWithLabel(AppConstants.EVENT_SHARE_BOOK, AppConstants.LABEL_DETAIL_SHARE)
        }
    }

    var homeClickCommand = BindingCommand<Any> {
        ActivityUtils.finishActivity(DetailAt::class.java)
    }
    /**
     * Retries the detail request only when a network connection is present; otherwise it only
     * shows a toast.
     */
    var noNetRefreshCommand = BindingCommand<Any> {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong("没有网络，请检查网络连接状态")
        } else {
            loadBookDetail(bookId)
        }
    }

    /**
     * Kept so a rebind can detach the previous observer before attaching a new one; without this,
     * each bind would leave another forever-observer on loadingEvent.
     */
    private var netErrorObserver: Observer<Boolean>? = null
    /**
     * Ties the bound error view to loadingEvent: true hides it and false shows it. applyBookDetail
     * posts true on success. A non-HTTP failure of the detail request, or a failed fallback
     * request, posts false.
     */
    var viewNetError = BindingCommand<View> {
        netErrorObserver?.let { old -> uc.loadingEvent.removeObserver(old) }
        val observer = Observer<Boolean> { visibility -> it.visibility = if (visibility!!) View.GONE else View.VISIBLE }
        netErrorObserver = observer
        uc.loadingEvent.observeForever(observer)
    }

    var joinBookTxt = ObservableField<String>("加入书架")
    var isJoined = ObservableField<Boolean>()
    var joinShuJiaCommand = BindingCommand<View> {
        addToBookshelf(it)
    }

    /**
     * Joins the book unless the label already reads as joined. When the shelf size is a multiple
     * of the configured ad shelf count and ad position 17 exists, it first shows a dialog.
     * Confirming joins the book and, when the context is an Activity, opens a reward video for
     * that position. Example: with 20 books and a count of 10, 20 % 10 is 0, so the dialog
     * appears; with 21 it does not.
     */
    private fun addToBookshelf(view: View) {
        if (joinBookTxt.get() == "已加入书架") {
            showToast("已加入书架")
        } else {
            book.get()?.let {
                LogUpUtils.userAction("小说详情页", "书籍详情-加入书架", it.book_name, "加入书架按钮", it.book_id, it.book_name)
                if (XsApp.getInstance().shelfList.size % XsApp.getInstance().sysInitBean?.getSys_conf()?.getAds_book_shelf_count()!! == 0 && FunUtils.isAdPosExist("17")) {
                    DialogUtils.showCommonDialog(view.context, "书架提示", "书架已满,看视频扩充容量", DialogInterface.OnClickListener { p0, p1 ->
                        joinBookshelf()
                        if (view.context is Activity) {
                            RewardVideoActivity.start(view.context as Activity,"17", it.book_id)
                        }
                    })
                } else {
                    joinBookshelf()
                }

            }
        }

    }

    var mianAD = BindingCommand<View> {
        InviteCodeAt.start(it.context)
    }

    /**
     * Requires a loaded book; it logs the action and opens the reader with index -100, while
     * chapter rows pass their 1-based position and the first-chapter preview passes 2.
     */
    var commandRead = BindingCommand<Any> {
        if (book.get() != null) {
            LogUpUtils.userAction("小说详情页", "书籍详情-立即阅读", book.get()?.book_name!!, "立即阅读按钮", book.get()?.book_id!!, book.get()?.book_name!!)
            openReadPageAt(-100)
        }

    }

    var viewAudioPlayer: View? = null
    /**
     * Stores the bound view so applyBookDetail can set its visibility again once the book is
     * known.
     */
    var viewPlayer = BindingCommand<View> {
        viewAudioPlayer = it
        if (book.get()?.is_player == 1) {
            viewAudioPlayer?.visibility = View.GONE
        } else {
            viewAudioPlayer?.visibility = View.GONE
        }
    }


    /**
     * Opens the player screen for the loaded book; before the book loads, the tap does nothing.
     */
    var commandPlayer = BindingCommand<View> { view ->
        book.get()?.let {
            PlayerDetailAt.start(view.context, it.book_id)
        }
    }

    /**
     * The loaded book, null until applyBookDetail runs; most commands and loaders either check it
     * or read it with !!.
     */
    var book = ObservableField<Books.Book>()
    /**
     * Set by applyBookDetail to the status word followed by the chapter count.
     */
    var chapterInfo = ObservableField("")

    /**
     * Reports the detail exposure with from_source and the fixed value 2; results and errors are
     * ignored. It needs book to be set, so it is only called after applyBookDetail.
     */
    private fun reportExposure() {
        BookApi.getInstanceStatistic().bookExpose(from_source, 2, book.get()!!.book_id.toString())
            .subscribe(object : Subscriber<Any?>() {
                override fun onCompleted() {}
                override fun onError(e: Throwable?) {}
                override fun onNext(t: Any?) {}
            })
    }

    /**
     * Shows loading until FunUtils calls back. A result of 1 marks the book as joined, and any
     * other value resets the label and flag to not joined.
     */
    fun joinBookshelf() {
        showLoading()
        XsApp.getInstance().trackEventWithLabel(AppConstants.EVENT_JOIN_SHELF, "${book.get()?.book_name}-${book.get()?.book_id}")
        FunUtils.joinShuJia(null, book.get(), from_source, object : FunUtils.SJCallBack {
            override fun callBack(res: Int) {
                dismissLoading()
                joinBookTxt.set(if (res == 1) "已加入书架" else "加入书架")
                isJoined.set(res == 1)
            }
        })

    }

    /**
     * Starts the reader with the whole book serialized under bookCityBaseFg and the given index;
     * the reader interprets the index.
     */
    private fun openReadPageAt(index: Int) {

        val bundle = Bundle()
        bundle.putSerializable("bookCityBaseFg", book.get())
        bundle.putInt("index", index)
        startActivity(ReadAt::class.java, bundle)
    }


    /**
     * Label and arrow rotation for the chapter sort toggle, starting at the reverse-order label
     * with no rotation.
     */
    var sortTxt = ObservableField<String>("倒序")
    var rotation = ObservableField<Float>(0f)

    /**
     * Flips between the two labels. Moving to the forward-order label turns the arrow 180 degrees
     * and posts collapseEvent true; moving back resets the rotation to 0 and posts false.
     */
    private fun toggleSortOrder() {
        if (sortTxt.get() == "正序") {
            sortTxt.set("倒序")
            rotation.set(0f)
            uc.collapseEvent.value = false
        } else {
            sortTxt.set("正序")
            rotation.set(180f)
            uc.collapseEvent.value = true
        }

    }

    /**
     * Signals for the activity. dismissEvent toggles the catalog, positionEvent carries the drawer
     * state, loadingEvent drives the error view and hasMoreEvent says whether more author books
     * can load. tabLiveData, being plain LiveData, keeps the last scroll position for late
     * observers.
     */
    inner class UiEvents {

        var dismissEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()
        var positionEvent: SingleLiveEvent<Int> = SingleLiveEvent()
        var finishEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()
        var collapseEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()
        var loadingEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()
        var hasMoreEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()
        var tabLiveData: MutableLiveData<Int> = MutableLiveData()
    }

    var sortListenerCommand = BindingCommand<Any> { toggleSortOrder() }

    /**
     * Publishes the list's current scroll position to tabLiveData for the activity to observe.
     */
    var scrollCommand = BindingCommand<RecyclerViewBindingAdapter.ScrollItem> { c ->
        uc.tabLiveData.value = c.position

    }

    /**
     * Only RecyclerViews get the fast scroller; other bound views are left alone.
     */
    private fun attachFastScroller(view: View) {
        if (view is RecyclerView) {
            RvFastScroller.initFastScroller(view)
        }
    }
    var viewCatalogRv = BindingCommand<View> {
        attachFastScroller(it)
    }

    /**
     * Row models with no state of their own; an AuthorTitleItem is added above the first page of
     * author books.
     */
    inner class MultiItemViewModelEmpty(viewModel: DetailViewModel) : ItemViewModel<DetailViewModel>(viewModel) {

    }

    inner class AuthorTitleItem(viewModel: DetailViewModel) : ItemViewModel<DetailViewModel>(viewModel) {

    }

    /**
     * Chapter rows for the catalog list, each bound to it_catalog; this list is filled only by the
     * catalog loaders.
     */
    var catalogObservableList: ObservableList<MultiItemViewModel<*>> = ObservableArrayList()
    var itemBinding: ItemBinding<MultiItemViewModel<*>> = ItemBinding.of<MultiItemViewModel<*>> { itemBinding, position, item -> itemBinding?.set(2, R.layout.it_catalog) }

    /**
     * tipText is computed once at construction from bookId, the book's word_coin and the chapter,
     * so book must be set before any catalog row is created.
     */
    inner class CatalogItem(viewModel: DetailViewModel, catalog: BookCatalogs.BookCatalog) : MultiItemViewModel<DetailViewModel>(viewModel) {
        var catalog = ObservableField<BookCatalogs.BookCatalog>(catalog)
        var tipText =
            ObservableField<String>(FunUtils.catalogTipStatus(bookId, book.get()!!.word_coin, catalog))

        /**
         * Opens the reader at this row's 1-based position: for the first chapter, indexOf returns
         * 0 and the reader gets 1. indexOf scans the list, so the cost grows with the catalog
         * size.
         */
        var clickCommand = BindingCommand<Any> {
            openReadPageAt(viewModel.catalogObservableList.indexOf(this) + 1)
        }

    }

    /**
     * Rows of the main detail list in the order they are added: header, comments, optional first
     * chapter and recommendations, then the author title and author books as their request
     * returns.
     */
    var observableList: ObservableList<ItemViewModel<*>> = ObservableArrayList()
    /**
     * Picks each row's layout from its item type. Header and like layouts come from the template,
     * and comments use the second comment layout only in template 6.
     */
    var mainItemBinding = ItemBinding.of<ItemViewModel<*>> { itemBinding, position, item ->
        when (item?.getItemType() as String) {
            TAG_HEAD -> itemBinding?.set(2, template.headerLayout)
            TAG_AUTHOR_TITLE -> itemBinding?.set(2, R.layout.it_author_title)
            TAG_AUTHOR_BOOK -> itemBinding?.set(2, R.layout.it_book_info)
            TAG_GUESS_LIKE -> itemBinding?.set(2, template.likeLayout)
            TAG_ALL_LOOK -> itemBinding?.set(2, template.likeLayout)
            TAG_FIRST_CHAPTER -> itemBinding?.set(2, R.layout.it_detail_first_chapter)
            TAG_COMMENT -> {
                if (FunUtils.tmp_detail=="6"){
                    itemBinding?.set(2, R.layout.it_detail_comment_2)
                }else{
                    itemBinding?.set(2, R.layout.it_detail_comment)
                }
            }
            TAG_DIVIDER -> itemBinding?.set(2, R.layout.vw_detail_footer)
        }
    }

    /**
     * Header row. The init block copies values from the book into observable fields once, so later
     * changes to the book object are not reflected.
     */
    inner class BookInfoItem(viewModel: DetailViewModel, book: Books.Book) : ItemViewModel<DetailViewModel>(viewModel) {
        var contentView: View? = null
        var bookField: ObservableField<Books.Book> = ObservableField()
        var rating = ObservableField<Float>()
        var level = ObservableField<String>()
        var categoryInfo = ObservableField<String>()
        var statusText = ObservableField<String>()
        var readCountText = ObservableField<String>()
        var showReadCount = ObservableField<Boolean>(true)
        /**
         * Line limit of the brief: 2 when collapsed and 1000 when expanded, toggled by
         * refreshCommand.
         */
        var expandLines = ObservableField<Int>(2)
        var expanded = ObservableField<Boolean>(false)
        var updateText = ObservableField<String>()
        var updateTime = ObservableField<String>()
        var firstChapterName = ObservableField<String>()
        var secondChapterName = ObservableField<String>()
        /**
         * Holds the dark vibrant color picked from the cover in template 6; it stays 0 until the
         * image loads, or when the palette finds no such color.
         */
        var lineCount = ObservableField<Int>(0)

        var refreshCommand = BindingCommand<Any> {
            expanded.set(!expanded.get()!!)
            if (expanded.get()!!) {
                expandLines.set(1000)
            } else {
                expandLines.set(2)
            }
        }

        /**
         * Both close the screen, one through this view model's finish and one by finishing
         * DetailAt through ActivityUtils.
         */
        var briefCommand: BindingCommand<Any> = BindingCommand<Any> {
            this@DetailViewModel.finish()
        }

        var openDetailCommand = BindingCommand<Any> {
            ActivityUtils.finishActivity(DetailAt::class.java)
        }

        var contentViewCommand = BindingCommand<View> { view ->
            contentView = view
        }

        /**
         * Shows the tag area whenever the tag list is non-null, even when it is empty. Each tagN
         * command then shows its own TextView only when the list has at least N entries.
         */
        var tagsCommand = BindingCommand<View> { view ->
            view.visibility = if (book.book_tags != null) View.VISIBLE else View.GONE
        }

        var tag1Command = BindingCommand<View> { view ->
            val tags = book.book_tags
            if (tags != null && tags.isNotEmpty()) {
                view.visibility = View.VISIBLE
                (view as TextView).text = book.book_tags[0]
            } else {
                view.visibility = View.GONE
            }
        }

        var tag2Command = BindingCommand<View> { view ->
            val tags = book.book_tags
            if (tags != null && tags.size > 1) {
                view.visibility = View.VISIBLE
                (view as TextView).text = book.book_tags[1]
            } else {
                view.visibility = View.GONE
            }
        }

        var tag3Command = BindingCommand<View> { view ->
            val tags = book.book_tags
            if (tags != null && tags.size > 2) {
                view.visibility = View.VISIBLE
                (view as TextView).text = book.book_tags[2]
            } else {
                view.visibility = View.GONE
            }
        }

        var tag4Command = BindingCommand<View> { view ->
            val tags = book.book_tags
            if (tags != null && tags.size > 3) {
                view.visibility = View.VISIBLE
                (view as TextView).text = book.book_tags[3]
            } else {
                view.visibility = View.GONE
            }
        }

        var viewTag: ObservableField<String> = ObservableField("view")

        /**
         * Logs the tap and opens the brief in a dialog, prefixed with a full-width indent.
         */
        var showBriefDialogCommand = BindingCommand<View> { view ->
            LogUpUtils.userAction("小说详情页", "书籍详情-简介", book.book_name, "小说简介按钮", book.book_id, book.book_name)
            IntroDialog(view.context, "　　${book.book_brief}").show()
        }

        // 展开/收起目录：未设置过时视为收起
        var catalogCommand: BindingCommand<Any> = BindingCommand<Any> {
            LogUpUtils.userAction("小说详情页", "书籍详情-更多目录", book.book_name, "更多目录按钮", book.book_id, book.book_name)
            // Example: over two taps the value goes from null to true, then to false.
            uc.dismissEvent.value = !(uc.dismissEvent.value != null && uc.dismissEvent.value!!)
        }

        /**
         * These open the reader at index 1 and 2 for the first and second chapter names shown in
         * the header, and at -1 for the previous-page entry.
         */
        var openNextPageCommand = BindingCommand<Any> {
            openReadPageAt(1)
        }

        var openSecondPageCommand = BindingCommand<Any> {
            openReadPageAt(2)
        }

        var openPrevPageCommand = BindingCommand<Any> {
            openReadPageAt(-1)
        }

        /**
         * Set in init to the owning view model passed in.
         */
        var detailModel: DetailViewModel

        init {
            bookField.set(book)
            val us = FunUtils

            // book_level is parsed as a number and halved for the rating, so a level of 8 gives
            // 4.0; the unhalved text goes to level.
            rating.set(book.book_level.toFloat() / 2)
            level.set(book.book_level)
            var status = if (book.book_is_action == 1) "已完结" else "连载中"
            statusText.set(status)

            // Template 6 keeps the read count only above 10000 and hides its flag otherwise. Other
            // templates fold the status into the category line and always show a count with its
            // unit text. Example: 25000 reads go through numberToString, while 800 reads stay as
            // the plain number.
            if(us.tmp_detail=="6"){
                if(book.book_read_num>10000){
                    readCountText.set(us.numberToString("${book.book_read_num}"))
                }else{
                    showReadCount.set(false)
                    readCountText.set("${book.book_read_num}")
                }

                categoryInfo.set("${book.category_name} · ${us.numberToString("${book.book_word_num}")}万字")

            }else{
                categoryInfo.set("$status | ${book.category_name} | ${us.numberToString("${book.book_word_num}")}万字")
                if(book.book_read_num>10000){
                    readCountText.set("${us.numberToString("${book.book_read_num}")}万人阅读")
                }else{
                    readCountText.set("${book.book_read_num}人阅读")
                }
            }



            updateText.set("更新至 ${book.chapter_new_name}")
            updateTime.set(us.timeStampToString(book.update_time))
            // Chapter names are filled only when the book carries that many chapters, so a book
            // with one chapter leaves the second name null.
            if (book.chapters.size >= 1) {
                firstChapterName.set(book.chapters.get(0).chapter_name)
            }
            if (book.chapters.size >= 2) {
                secondChapterName.set(book.chapters.get(1).chapter_name)
            }

            detailModel = viewModel

            // Only template 6 loads the cover as a bitmap to extract a color. The request uses the
            // application context, so it is not tied to the screen's lifecycle.
            if(us.tmp_detail=="6"){
                Glide.with(XsApp.getInstance())
                    .asBitmap()
                    .load(book.book_cover)
                    .into(object : SimpleTarget<Bitmap>(){
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            val palette = Palette.from(resource).generate()
                            lineCount.set(palette.getDarkVibrantColor(0))
                        }

                    })

            }

        }

    }

    /**
     * Comment row with two comment slots. Slot layouts are inflated when their views bind, and
     * comment models may arrive before that. Each setter therefore either binds at once or parks
     * the model in pendingFirstVm or pendingSecondVm for the inflate step to pick up.
     */
    inner class CommentItem(viewModel: DetailViewModel) : ItemViewModel<DetailViewModel>(viewModel) {

        var viewTag = ObservableField<String>("view")
        var countVisibility = ObservableField<Int>(View.VISIBLE)
        var commentVisibility = ObservableField<Int>(View.GONE)
        var replyVisibility = ObservableField<Int>(View.GONE)
        var title = ObservableField<String>("书评")

        var firstBindCommand = BindingCommand<View> {
            inflateFirstComment(it)
        }

        var secondBindCommand = BindingCommand<View> {
            inflateSecondComment(it)
        }

        /**
         * Opens the comment dialog for bookId; openCommentCommand reads book with !!, so it needs
         * a loaded book.
         */
        var writeCommentCommand = BindingCommand<View> {
            DialogUtils.showCommentDialog(it.context, bookId)
        }

        var openCommentCommand = BindingCommand<View> {
            CommentAt.start(it.context, bookId, book.get()!!.book_name, book.get()!!.book_level)
        }

        private var firstBindView: ItCommentBinding? = null
        private var secondBindView: ItCommentBinding? = null

        private var firstCommentVm: CommentViewModel? = null

        var pendingFirstVm: CommentViewModel? = null
        var pendingSecondVm: CommentViewModel? = null

        /**
         * Inflates it_comment into the bound container only once, since later binds find
         * firstBindView already set; a parked model is bound right away.
         */
        private fun inflateFirstComment(view: View) {
            if (view is ViewGroup && firstBindView == null) {
                firstBindView = DataBindingUtil.inflate(LayoutInflater.from(view.context), R.layout.it_comment, view, true)
                pendingFirstVm?.let { firstBindView?.setVariable(2, it) }
            }
        }

        private fun inflateSecondComment(view: View) {
            if (view is ViewGroup && secondBindView == null) {
                secondBindView = DataBindingUtil.inflate(LayoutInflater.from(view.context), R.layout.it_comment, view, true)
                pendingSecondVm?.let { secondBindView?.setVariable(2, it) }
            }
        }

        // 新评论放在第一条，原第一条下移到第二条
        fun bindComment(commentBean: CommentBean) {
            // The old first model moves as is, the previous second comment is dropped, and the
            // title count is not changed here.
            if (firstCommentVm != null) {
                setSecondCommentVm(firstCommentVm!!)
                setFirstCommentVm(CommentViewModel(this@DetailViewModel, commentBean))
            } else {
                setFirstCommentVm(CommentViewModel(this@DetailViewModel, commentBean))
            }
        }

        /**
         * Showing a first comment hides the count area and reveals the comment area.
         */
        fun setFirstCommentVm(commentVM: CommentViewModel) {
            firstCommentVm = commentVM
            commentVisibility.set(View.VISIBLE)
            countVisibility.set(View.GONE)
            if (firstBindView == null) {
                pendingFirstVm = commentVM
            } else {
                firstBindView?.setVariable(2, commentVM)
            }
        }

        /**
         * The second model is not kept in a field, so a later bindComment moves only the current
         * first comment into this slot.
         */
        fun setSecondCommentVm(commentVM: CommentViewModel) {
            replyVisibility.set(View.VISIBLE)
            if (secondBindView == null) {
                pendingSecondVm = commentVM
            } else {
                secondBindView?.setVariable(2, commentVM)
            }
        }

        /**
         * Example: a total of 12 sets the title to the review label followed by · 12.
         */
        fun updateTitleCount(count: Int) {
            title.set("书评 · $count")
        }

    }

    /**
     * Template 6 preview of chapter one. bindContent splits the text into revealLimit parts and
     * shows the first. Each tap on revealCommand adds the next part until the last, and the tap
     * after that opens the reader.
     */
    inner class FirstChapterItem(viewModel: DetailViewModel) : ItemViewModel<DetailViewModel>(viewModel) {

        var loaded: ObservableField<Boolean> = ObservableField(false)
        var chapterTitle: ObservableField<String> = ObservableField()
        var contentPreview: ObservableField<String> = ObservableField()
        var hintText: ObservableField<String> = ObservableField()
        var contentBuilder: StringBuilder = StringBuilder()
        var paragraphCount: Int = 0
        val revealLimit: Int = 6
        private var paragraphs: MutableList<String> = mutableListOf()
        var viewTag: ObservableField<String> = ObservableField("view")

        /**
         * paragraphCount starts at 0 after bindContent shows part 0. Taps 1 to 5 append parts 1 to
         * 5, and tap 5 also switches the hint to the second-chapter text. Tap 6 opens the reader
         * at index 2, and later taps do nothing.
         */
        var revealCommand: BindingCommand<View> = BindingCommand<View> { it ->
            paragraphCount++
            when {
                paragraphCount > revealLimit -> {}
                paragraphCount == revealLimit -> {
                    openReadPageAt(2)
                }
                else -> {
                    contentBuilder.append(paragraphs[paragraphCount])
                    contentPreview.set(contentBuilder.toString())
                    if (paragraphCount == revealLimit - 1) {
                        hintText.set("立即阅读第二章")
                    }
                }
            }
        }

        /**
         * Needs catalogs to hold the first chapter. Each part gets length / revealLimit characters
         * and the last part takes the remainder: for 100 characters, parts 0 to 4 hold 16 each and
         * part 5 holds the last 20.
         */
        fun bindContent(chapterContent: String) {
            loaded.set(true)
            chapterTitle.set("第一章 ${catalogs[0].chapter_name}")
            hintText.set("抢先阅读第一章")
            val content = StringUtils.formatContent(chapterContent)
            val segmentSize = content.length / revealLimit
            var from = 0
            for (i in 0 until revealLimit) {
                if (i == revealLimit - 1) {
                    paragraphs.add(content.substring(from, content.length))
                } else {
                    val end = from + segmentSize
                    paragraphs.add(content.substring(from, end))
                    from = end
                }
            }
            contentBuilder.append(paragraphs[0])
            contentPreview.set(contentBuilder.toString())
        }

    }

    /**
     * Recommendation row for books related to relatedBookId in categoryId. The first load fetches
     * from the network and keeps the list in books; later refreshes rotate that list locally and
     * reuse the same row models.
     */
    inner class GuessLikeItem(viewModel: DetailViewModel, title: String, private val relatedBookId: Int, private val categoryId: Int) : ItemViewModel<DetailViewModel>(viewModel) {

        var books: MutableList<Books.Book>? = null
        var title: ObservableField<String> = ObservableField()
        /**
         * Number of rows shown at once, 6 in template 6 and 3 otherwise; it is also the rotation
         * step.
         */
        var showCount: Int = if (FunUtils.tmp_detail == "6") 6 else 3
        var items: ObservableList<BookItemViewModel> = ObservableArrayList()
        var itemBinding: ItemBinding<BookItemViewModel> = ItemBinding.of<BookItemViewModel> { binding, position, item -> binding.set(2, R.layout.it_detail_like_vm) }

        /**
         * A refresh before the first response arrives sends another request, since books is still
         * null.
         */
        var refreshCommand = BindingCommand<Any> {
            loadBooks()
        }

        init {
            this.title.set(title)
            loadBooks()
        }

        // 首次从网络加载，之后在本地列表中轮换展示
        private fun loadBooks() {
            val cached = books
            if (cached == null) {
                BookApi.getInstance().getMultiBooks(relatedBookId, categoryId).subscribe(object : SimpleSubscriber<MultiBooksResp>() {
                    override fun getClassType(): Class<MultiBooksResp> {
                        return MultiBooksResp::class.java
                    }

                    override fun onSuccess(t: MultiBooksResp) {
                        super.onSuccess(t)
                        // A null result leaves books null, so refreshItems returns early and the
                        // next refresh requests again.
                        books = t.getResult()?.toMutableList()
                        refreshItems()
                    }
                })
            } else {
                // Rotating by showCount brings the next block to the front: with 9 books and 3
                // rows, books 4 to 6 show after one refresh, and books 1 to 3 return after three.
                rotate(cached, showCount)
                refreshItems()
            }
        }

        fun refreshItems() {
            // The first call creates showCount rows, and later calls reuse them by swapping in new
            // books. A shorter list fills only as many rows as it has books.
            val list = books ?: return
            if (items.isEmpty()) {
                for (i in 0 until minOf(showCount, list.size)) {
                    val vm = BookItemViewModel(viewModel, list[i], "", "")
                    vm.setJumpAction("detail")
                    items.add(vm)
                }
            } else {
                for (i in 0 until minOf(items.size, list.size)) {
                    items[i].updateBook(list[i])
                }
            }
        }

        // 把列表开头的 times 个元素依次移到末尾
        fun rotate(list: MutableList<Books.Book>?, times: Int = 3) {
            // A null or empty list is left unchanged. When times exceeds the list size, the moves
            // simply cycle: 3 moves over 2 books leave them swapped.
            if (list != null && list.size != 0) {
                for (i in 0 until times) {
                    list.add(list.removeAt(0))
                }
            }
        }
    }

    /**
     * Chapter list shared by the catalog loaders and the first-chapter code, which reads element
     * 0; the loaders append to it.
     */
    val catalogs = ArrayList<BookCatalogs.BookCatalog>()

    /**
     * Entry point for the screen. A 404 switches to loadBookDetailById on another endpoint, and
     * other HTTP errors post nothing. Non-HTTP errors post false to loadingEvent to show the error
     * view. Loading is dismissed in onFinish.
     */
    fun loadBookDetail(id: Int) {
        bookId = id
        showLoading()
        BookApi.getInstanceStatic().getNovelDetail(id).subscribe(
            object : SimpleSubscriber<BookResp>() {

                override fun getClassType(): Class<BookResp> {
                    return BookResp::class.java
                }

                override fun onSuccess(t: BookResp) {
                    super.onSuccess(t)
                    applyBookDetail(t)
                    reportExposure()
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    if (e is HttpException) {
                        if (e.code() == 404) {
                            loadBookDetailById(id)
                        }
                    } else {
                        uc.loadingEvent.postValue(false)
                    }
                }

                override fun onFinish(
                    finish: Boolean,
                    r: BookResp?,
                    e: Throwable?
                ) {
                    super.onFinish(finish, r, e)
                    dismissLoading()
                }
            }
        )
    }

    /**
     * Order matters: book must be set before buildDetailItems and the three loaders, which read it
     * with !!. Posting true to loadingEvent hides the error view. Each call adds a new set of rows
     * to observableList without clearing it.
     */
    fun applyBookDetail(t: BookResp) {
        LogUpUtils.userAction("小说详情页", "书籍详情页", t.getResult()?.book_name.toString(), "打开小说详情页", t.getResult()?.book_id!!, t.getResult()?.book_name.toString())
        template.title.set(t.getResult()?.book_name.toString())
        uc.loadingEvent.postValue(true)
        book.set(t.getResult())
        joinBookTxt.set(if (XsApp.getInstance().shelfList.contains(book.get())) "已加入书架" else "加入书架")
        isJoined.set(XsApp.getInstance().shelfList.contains(book.get()))
        // Example: a finished book with 120 chapters gives the finished word followed by 共120章.
        chapterInfo.set(String.format("%s 共%d章", if (book.get()!!.book_is_action == 1) "完结" else "连载", book.get()!!.chapter_count))
        buildDetailItems()
        loadComments()
        loadAuthorBooks()
        loadCatalogs()
        if (book.get()?.is_player == 1) {
            viewAudioPlayer?.visibility = View.GONE
        } else {
            viewAudioPlayer?.visibility = View.GONE
        }
    }

    /**
     * Builds the fixed rows and records the comment and first-chapter items so the loaders can
     * fill them later. The first-chapter row exists only in template 6. GuessLikeItem starts its
     * own request in its init block.
     */
    private fun buildDetailItems() {
        val header = BookInfoItem(this@DetailViewModel, book.get()!!).apply { setItemType(TAG_HEAD) }
        observableList.add(header)
        val commentItem = CommentItem(this@DetailViewModel).apply { setItemType(TAG_COMMENT) }
        observableList.add(commentItem)
        this@DetailViewModel.commentItem = commentItem
        if (FunUtils.tmp_detail == "6") {
            val firstChapter = FirstChapterItem(this@DetailViewModel).apply { setItemType(TAG_FIRST_CHAPTER) }
            observableList.add(firstChapter)
            this@DetailViewModel.firstChapterItem = firstChapter
        }
        val guessLike = GuessLikeItem(this@DetailViewModel, "这本书的读者都在看", bookId, book.get()!!.category_id).apply { setItemType(TAG_GUESS_LIKE) }
        observableList.add(guessLike)
    }

    /**
     * Loads one page of the author's other books by author name; the author title row is added
     * only with a non-empty first page. A full page of 10 advances pageIndex and reports more
     * available, while shorter or empty pages report none. refreshLayout, when given, is told to
     * finish its load-more state.
     */
    fun loadAuthorBooks(refreshLayout: RefreshView? = null) {
        BookApi.getInstance().getAuthorBooks(bookId, book.get()!!.author_name, pageIndex).subscribe(object : SimpleSubscriber<MultiBooksResp>() {
            override fun getClassType(): Class<MultiBooksResp> {
                return MultiBooksResp::class.java
            }

            override fun onSuccess(t: MultiBooksResp) {
                super.onSuccess(t)
                t.getResult()?.let { list ->
                    if (list.isNotEmpty()) {
                        if (pageIndex == 1) {
                            val authorTitle = AuthorTitleItem(this@DetailViewModel).apply { setItemType(TAG_AUTHOR_TITLE) }
                            observableList.add(authorTitle)
                        }
                        appendAuthorBooks(list)
                        if (list.size == 10) {
                            pageIndex++
                        }
                        uc.hasMoreEvent.value = list.size == 10
                    } else {
                        uc.hasMoreEvent.value = false
                    }
                }
            }

            override fun onFinish(finish: Boolean, r: MultiBooksResp?, e: Throwable?) {
                super.onFinish(finish, r, e)
                refreshLayout?.finishLoadMore()
            }
        })
    }

    /**
     * Each book becomes an author-book row with extra info shown, appended after the rows already
     * in the list.
     */
    fun appendAuthorBooks(books: List<Books.Book>) {
        books.forEach { b0 ->
            val vm = BookItemViewModel(this@DetailViewModel, b0, LogUpUtils.Factory.LOG_AUTHOR_BOOKS)
            vm.setJumpAction("detail")
            vm.setItemType(TAG_AUTHOR_BOOK)
            vm.showExtra(true)
            observableList.add(vm)
        }
    }

    /**
     * Fallback detail request used after a 404. On success it takes the same path as
     * loadBookDetail, and onFail posts false to show the error view.
     */
    fun loadBookDetailById(id: Int) {
        showLoading()
        BookApi.getInstance().getDetail(id).subscribe(
            object : SimpleSubscriber<BookResp>() {

                override fun getClassType(): Class<BookResp> {
                    return BookResp::class.java
                }

                override fun onSuccess(t: BookResp) {
                    super.onSuccess(t)
                    applyBookDetail(t)
                    reportExposure()
                }

                override fun onFail(msg: String) {
                    super.onFail(msg)
                    uc.loadingEvent.postValue(false)
                }

                override fun onFinish(
                    finish: Boolean,
                    r: BookResp?,
                    e: Throwable?
                ) {
                    super.onFinish(finish, r, e)
                    dismissLoading()
                }
            }
        )
    }

    /**
     * Set by buildDetailItems and null until the first detail load succeeds, so comments arriving
     * earlier are dropped.
     */
    var commentItem: CommentItem? = null

    /**
     * Comments for other books are ignored, so a posted comment reaches this screen only when its
     * book id matches.
     */
    fun addComment(commentBean: CommentBean) {
        if (bookId == commentBean.getBook_id()) {
            commentItem?.bindComment(commentBean)
        }
    }

    /**
     * Reads the MTA_CHANNEL meta-data value from the app's manifest; if the package cannot be
     * found, it returns a fixed fallback string.
     */
    fun getChannel(): String? {
        return try {
            val applicationInfo: ApplicationInfo = XsApp.getInstance().packageManager
                .getApplicationInfo(XsApp.getInstance().packageName, PackageManager.GET_META_DATA)
            applicationInfo.metaData.getString("MTA_CHANNEL")
        } catch (e: PackageManager.NameNotFoundException) {
            "guan"
        }
    }

    /**
     * Fetches page 1 with up to 10 comments and fills the two slots from the first two. An empty
     * list leaves the count area showing and the title without a count.
     */
    private fun loadComments() {
        BookApi.getInstance().apiCommentList(bookId, 1, 10).subscribe(
            object : SimpleSubscriber<CommentResp>() {
                override fun getClassType(): Class<CommentResp> {
                    return CommentResp::class.java
                }

                override fun onSuccess(t: CommentResp) {
                    super.onSuccess(t)
                    t.getResult()?.let {
                        it.getList()?.let { comments ->
                            if (comments.isNotEmpty()) {
                                commentItem?.updateTitleCount(t.getResult()?.getTotal_number() ?: 0)
                                commentItem?.setFirstCommentVm(CommentViewModel(this@DetailViewModel, comments[0]))
                            }
                            if (comments.size > 1) {
                                commentItem?.setSecondCommentVm(CommentViewModel(this@DetailViewModel, comments[1]))
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Set only in template 6, the only case where loadFirstChapter is called.
     */
    var firstChapterItem: FirstChapterItem? = null

    /**
     * Fetches the chapter list, appends it to catalogs, caches it through CacheManager and builds
     * one row per chapter; template 6 then loads chapter one. A 404 retries with
     * loadCatalogsCached.
     */
    private fun loadCatalogs() {
        BookApi.getInstanceStatic().getCatalog(book.get()!!.book_id).subscribe(
            object : SimpleSubscriber<BookCatalogs>() {
                override fun getClassType(): Class<BookCatalogs> {
                    return BookCatalogs::class.java
                }

                override fun onSuccess(t: BookCatalogs) {
                    t.result?.let {
                        catalogs.addAll(it)
                        CacheManager.getInstance().saveCatalogs(book.get()!!.book_id, it)
                        for (catalog in it) {
                            catalogObservableList.add(CatalogItem(this@DetailViewModel, catalog))
                        }
                        // tmp_detail=="6" 逻辑：加载第一章内容
                        if (FunUtils.tmp_detail == "6") {
                            loadFirstChapter()
                        }
                    }
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    if (e is HttpException) {
                        if (e.code() == 404) {
                            loadCatalogsCached()
                        }
                    }
                }
            }
        )
    }

    /**
     * 从缓存或网络加载第一章内容
     */
    fun loadFirstChapter() {
        // A saved chapter file is used as is. Otherwise the chapter is requested with book_id,
        // chapter_id and is_free, then saved to file and bound. A null book id falls back to 1 for
        // both the path and the request. Errors, and responses without content, leave the preview
        // unloaded.
        val chapterContent = FileUtils.loadStringFromFile(FileUtils.getChapterPath(book.get()?.book_id ?: 1, catalogs[0]._id))
        if (chapterContent != null) {
            firstChapterItem?.bindContent(chapterContent)
        } else {
            val params = HashMap<String, Int>()
            params["book_id"] = book.get()?.book_id ?: 1
            params["chapter_id"] = catalogs[0]._id
            params["is_free"] = catalogs[0].is_free
            BookApi.getInstance().getChapterAsync(params).subscribe(object : Subscriber<ChapterWrapper>() {
                override fun onCompleted() {}
                override fun onError(e: Throwable?) {}
                override fun onNext(chapter: ChapterWrapper?) {
                    chapter?.rows?.let {
                        if (it.content != null) {
                            CacheManager.getInstance().saveChapterFile(book.get()?.book_id ?: 1, catalogs[0]._id, chapter.rows.content)
                            firstChapterItem?.bindContent(it.content)
                        }
                    }
                }
            })
        }
    }

    /**
     * Second catalog endpoint used after a 404; its success path matches loadCatalogs, and errors
     * here are not retried.
     */
    private fun loadCatalogsCached() {
        BookApi.getInstance().getCatalogApi(book.get()!!.book_id).subscribe(
            object : SimpleSubscriber<BookCatalogs>() {
                override fun getClassType(): Class<BookCatalogs> {
                    return BookCatalogs::class.java
                }

                override fun onSuccess(t: BookCatalogs) {
                    t.result?.let {
                        catalogs.addAll(it)
                        CacheManager.getInstance().saveCatalogs(book.get()!!.book_id, it)
                        for (catalog in it) {
                            catalogObservableList.add(CatalogItem(this@DetailViewModel, catalog))
                        }
                        if (FunUtils.tmp_detail == "6") {
                            loadFirstChapter()
                        }
                    }
                }
            }
        )
    }

}
