/*
 * Builds the display state for one book row that data binding reads, from an optional book, local
 * read progress and preferences. The constructor runs bindBook, which fills the observable fields
 * from the book. A null book gives a placeholder row instead, and clicking it opens search. Clicks
 * open either the reader or the detail screen, chosen by jumpActionName, and then send click logs
 * based on fromSource, collectLogAction or action. Screens that host the row can call updateBook,
 * updateRecordTip, updateChannel, showManager and showExtra later to change what it shows.
 */
package com.zalratec.vmnovel.ui.commonvm

import android.content.pm.PackageManager
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.UpdateBookFlagEvent
import com.zalratec.vmnovel.mvvmhabit.base.BaseViewModel
import com.zalratec.vmnovel.mvvmhabit.base.ItemViewModel
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.ui.activity.bookmanage.BookManageAt
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.ui.activity.read.ReadAt
import com.zalratec.vmnovel.ui.activity.search.SearchAt
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.LogType
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.NetworkUtils
import com.zalratec.vmnovel.utils.manager.SettingManager
import command.BindingCommand

/**
 * The constructor book b is captured by the click and index commands. So those commands keep
 * checking the book the row was built with, even after updateBook replaces the book field.
 */
class BookItemViewModel(
    viewModel: BaseViewModel<*>,
    b: Books.Book?,
    var fromSource: String,
    var action: String = ""
) : ItemViewModel<BaseViewModel<*>>(viewModel) {
    /**
     * These fields must be declared above the init block, because bindBook writes them and Kotlin
     * runs initializers in declaration order.
     */
    var book = ObservableField<Books.Book>()
    var imgVisibility = ObservableField(View.GONE)
    var ratingVisibility = ObservableField(View.GONE)
    var recVisibility = ObservableField(View.GONE)
    var endVisibility = ObservableField(View.INVISIBLE)
    var newVisibility = ObservableField(View.GONE)
    var channelVisibility = ObservableField(View.VISIBLE)
    var freeVisibility = ObservableField(View.GONE)
    var managerVisibility = ObservableField(View.GONE)
    var extraVisibility = ObservableField(View.GONE)
    var audioVisibility = ObservableField(View.GONE)

    var statusName = ObservableField<String>()
    var updateNew = ObservableField("")
    var updateTime = ObservableField("")
    var recent_read_str = ObservableField<String>()
    var rating = MutableLiveData<String>()
    var author = MutableLiveData<String>()
    var readpercent = MutableLiveData<String>()
    var hot = ObservableField<String>()
    var recordBg = ObservableField<Int>(Color.parseColor("#FB4A43"))
    var hotbg = ObservableField<Int>(Color.parseColor("#8a8a8a"))
    var free_state = ObservableField(true)

    /**
     * Holds "read" to open the reader on click; any other value opens the detail screen. Change it
     * with setJumpAction.
     */
    var jumpActionName = "read"
    /**
     * When not empty, this takes priority over action as the tag for click logs on rows that do
     * not come from the bookrack.
     */
    var collectLogAction = ""
    var collectActionName = ObservableField("view")


    /**
     * A row built with a null book opens search. Otherwise the click clears the book's has_new
     * flag before navigating and posts an UpdateBookFlagEvent only when the flag was set. Clicks
     * from the bookrack always send both logs. Other sources send one log, or none when both
     * collectLogAction and action are empty.
     */
    var onClickCommand = BindingCommand<View> { view ->
        if (b == null) {
            SearchAt.start(view.context)
        } else {
            val current = this.book.get()
            if (current != null) {
                if (current.has_new == 1) {
                    current.has_new = 0
                    RxBus.getDefault().post(UpdateBookFlagEvent())
                }
                if (jumpActionName == "read") {
                    ReadAt.start(view.context, (current), fromSource)
                } else {
                    DetailAt.start(view.context, current.book_id, fromSource, current.is_player)
                }
                if (fromSource == LogUpUtils.Factory.LOG_BOOKRACK) {
                    LogUpUtils.Factory.collectBookAction(LogType.CLICK, LogUpUtils.Factory.LOG_BOOKRACK, current.book_id.toString())
                    LogUpUtils.Factory.userAction("书架", "书架", current.book_name, "打开小说详情页", current.book_id, current.book_name)
                } else {
                    if (!TextUtils.isEmpty(collectLogAction))
                        LogUpUtils.Factory.collectBookAction(LogType.CLICK, collectLogAction, current.book_id.toString())
                    else if (!TextUtils.isEmpty(action))
                        LogUpUtils.Factory.userAction("榜单", action, current.book_name, "打开小说详情页", current.book_id, current.book_name)
                }
            }
        }
    }

    var clickManagerBookCase = BindingCommand<View> { view ->
        BookManageAt.start(view.context)
    }

    // Colors the rank index text of the top three books
    var onIndexBidding = BindingCommand<View> { view ->
        val textView = view as TextView
        // The rank comes from the constructor book's index string. Ranks "1" to "3" get their own
        // colors, and every other value, including a null book, gets the default color.
        when (b?.index) {
            "1" -> textView.setTextColor(ContextCompat.getColor(textView.context, R.color._FA4028))
            "2" -> textView.setTextColor(ContextCompat.getColor(textView.context, R.color._EF6665))
            "3" -> textView.setTextColor(ContextCompat.getColor(textView.context, R.color._FE975D))
            else -> textView.setTextColor(ContextCompat.getColor(textView.context, R.color._CCFFFFFF))
        }
    }

    /**
     * The tag commands declared below are not yet set when this runs. bindBook does not touch
     * them.
     */
    init {
        bindBook(b)
    }

    /**
     * Each tag command shows slot n only when book_tags holds more than n entries. For example,
     * with three tags, slots 0 to 2 are visible and slots 3 and 4 are hidden.
     */
    var onTag0Binding = BindingCommand<View> { view ->
        if ((book.get()?.book_tags?.size ?: 0) > 0) {
            view.visibility = View.VISIBLE
            (view as TextView).text = book.get()!!.book_tags[0]!!
        } else {
            view.visibility = View.GONE
        }
    }
    var onTag1Binding = BindingCommand<View> { view ->
        if ((book.get()?.book_tags?.size ?: 0) > 1) {
            view.visibility = View.VISIBLE
            (view as TextView).text = book.get()!!.book_tags[1]!!
        } else {
            view.visibility = View.GONE
        }
    }
    var onTag2Binding = BindingCommand<View> { view ->
        if ((book.get()?.book_tags?.size ?: 0) > 2) {
            view.visibility = View.VISIBLE
            (view as TextView).text = book.get()!!.book_tags[2]!!
        } else {
            view.visibility = View.GONE
        }
    }
    var onTag3Binding = BindingCommand<View> { view ->
        if ((book.get()?.book_tags?.size ?: 0) > 3) {
            view.visibility = View.VISIBLE
            (view as TextView).text = book.get()!!.book_tags[3]!!
        } else {
            view.visibility = View.GONE
        }
    }
    var onTag4Binding = BindingCommand<View> { view ->
        if ((book.get()?.book_tags?.size ?: 0) > 4) {
            view.visibility = View.VISIBLE
            (view as TextView).text = book.get()!!.book_tags[4]!!
        } else {
            view.visibility = View.GONE
        }
    }


    /**
     * A non-null book switches on the rating, end, free and audio parts of the row. When
     * chapter_new_name is empty, updateNew keeps its previous value. A null book shows the
     * add-book placeholder and clears the recent-read and time text.
     */
    fun bindBook(b: Books.Book?) {
        if (b != null) {
            book.set(b)
            imgVisibility.set(View.GONE)
            ratingVisibility.set(View.VISIBLE)
            endVisibility.set(View.VISIBLE)
            freeVisibility.set(View.VISIBLE)
            audioVisibility.set(if (b.is_player == 1) View.VISIBLE else View.GONE)
            free_state.set(b.pay_type == 0)
            statusName.set(if (b.book_is_action == 1) "完结" else "连载")

            recVisibility.set(if (b.is_recommend == 1) View.VISIBLE else View.GONE)
            newVisibility.set(if (b.has_new == 1) View.VISIBLE else View.GONE)
            rating.setValue("评分：" + b.book_level)
            author.setValue("作者：" + b.author_name)
            if (!TextUtils.isEmpty(b.chapter_new_name)) {
                updateNew.set("最新：" + b.chapter_new_name)
            }
            // Only counts strictly above 10000 go through numberToString. A count of exactly 10000
            // takes the plain branch.
            if (b.book_read_num > 10000) {
                hot.set(String.format("%s 万热度", FunUtils.numberToString(b.book_read_num.toString())))
            } else {
                hot.set(b.book_read_num.toString() + " 热度")
            }
            // update_time is compared in seconds against the current epoch seconds, with 86400
            // seconds as the window. The background is only ever set to red here and is never
            // reset for older books.
            if (System.currentTimeMillis() / 1000 - b.update_time < 24 * 60 * 60)
                hotbg.set(Color.parseColor("#FB4A43"))

            updateTime.set(FunUtils.timeStampToString(b.update_time))


            updateRecordTip()

            // Element 0 of the stored progress is used as the chapter count read. For example, 25
            // read out of 200 gives 12.5 before formatting.
            val bookprogress = SettingManager.getInstance().getReadProgress(b.book_id)
            val chapterProgress = bookprogress[0]

            val book_chpaters = b.chapter_count
            // When chapter_count is zero, the percentage is skipped and readpercent keeps whatever
            // it held.
            if (book_chpaters != 0) {
                val per: String
                val present: Float = (100 * chapterProgress) / book_chpaters.toFloat()
                // Progress at or past the chapter count is shown as a fixed 100% instead of the
                // computed value.
                per = if (chapterProgress >= b.chapter_count) {
                    "已读:100%"
                } else {
                    "已读:" + FunUtils.readPercent.format(present) + "%"
                }
                readpercent.setValue(per)
            }
        } else {
            imgVisibility.set(View.VISIBLE)
            updateNew.set("添加你喜欢的小说")
            recent_read_str.set("")
            updateTime.set("")
        }
    }


    fun setJumpAction(jumpAct: String) {
        this.jumpActionName = jumpAct
    }

    /**
     * bindBook sets the same book again, so the set here only matters for observers that fire
     * before binding.
     */
    fun updateBook(b: Books.Book) {
        book.set(b)
        bindBook(b)
    }

    fun updateRecordTip() {
        // The key is built from the current book id. With no book, the interpolation produces the
        // text "null" in the key.
        val recent_read_chapter_str = SPUtils.getInstance().getString("Read_Book_${book.get()?.book_id}")
        if (!TextUtils.isEmpty(recent_read_chapter_str)) {
            recent_read_str.set("已读：" + recent_read_chapter_str)
            recordBg.set(Color.parseColor("#FC9647"))
        } else {
            recent_read_str.set("未读")
            recordBg.set(Color.parseColor("#ff0000"))
        }
    }

    /**
     * When no is_channel preference is stored, channelVisibility keeps its current value, which
     * starts as visible.
     */
    fun updateChannel() {
        //隐藏渠道书籍
        val is_channel = SPUtils.getInstance().getString("is_channel")
        if (!TextUtils.isEmpty(is_channel)) {
            if (NetworkUtils.isChannel(is_channel, getChannelName(), XsApp.getInstance())) {
                channelVisibility.set(View.VISIBLE)
            } else {
                channelVisibility.set(View.GONE)
            }
        }
    }

    // Reads the channel from the manifest meta-data
    fun getChannelName(): String? {
        return try {
            val applicationInfo = XsApp.getInstance().packageManager
                .getApplicationInfo(XsApp.getInstance().packageName, PackageManager.GET_META_DATA)
            // Reads the MTA_CHANNEL meta-data entry. "guan" is returned only when the package info
            // cannot be found.
            applicationInfo.metaData.getString("MTA_CHANNEL")
        } catch (e: PackageManager.NameNotFoundException) {
            "guan"
        }
    }

    /**
     * Shows or hides the manager part of the row. Pass true to show it and false to hide it.
     */
    fun showManager(show: Boolean) {
        managerVisibility.set(if (show) View.VISIBLE else View.GONE)
    }

    /**
     * Shows or hides the extra part of the row. Pass true to show it and false to hide it.
     */
    fun showExtra(show: Boolean) {
        extraVisibility.set(if (show) View.VISIBLE else View.GONE)
    }
}
