/*
 * Builds a full-screen dialog with a transparent window background over the reading activity and
 * shows recommended books in it. It creates a ReadMoreAdapter on the dialog's RecyclerView,
 * requests books for bookId and pageIndex from BookApi, and hands them to the adapter when the
 * request succeeds. Taps either close the dialog, rerun loopList on the loaded list and redisplay
 * it, or post a HomeTabEvent on RxBus and then start HomeAt.
 */
package com.zalratec.vmnovel.ui.activity.read.readmore

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.HomeTabEvent
import com.zalratec.vmnovel.data.entity.MultiBooksResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.mvvmhabit.bus.RxBus
import com.zalratec.vmnovel.ui.activity.main.HomeAt
import com.zalratec.vmnovel.ui.activity.read.ReadAt
import com.zalratec.vmnovel.utils.FunUtils

class ReadMoreDialog(
    var activity: ReadAt,
    var bookId: Int,
    var pageIndex: Int,
    var finished: Boolean
) : Dialog(activity) {

    var recyclerView: RecyclerView? = null
    var shelfView: TextView? = null
    var bookCityView: TextView? = null
    var adapter: ReadMoreAdapter? = null
    /**
     * A mutable copy of the last successful result. Refresh passes this same list to loopList and
     * then shows its first four; while it is null, refresh does nothing.
     */
    var books: List<Books.Book>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature has to run before any content is set, or Android throws. The
        // transparent window background leaves only the layout's own background visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dg_read_more)

        if (FunUtils.isDarkTheme()) {
            val frameLayout = findViewById<FrameLayout>(R.id.frameLayout)
            frameLayout.setBackgroundResource(R.color._21272E)
        }

        val outMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(outMetrics)
        // Fills the whole screen and sets the fullscreen flag, so the dialog covers the reading
        // page.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        recyclerView = findViewById(R.id.rv_read_more)
        shelfView = findViewById(R.id.tvShelf)
        bookCityView = findViewById(R.id.tvBookCity)

        // These views belong to the dialog's own layout. They post the same events as the shelf
        // and book-city callbacks in the listener below.
        shelfView?.setOnClickListener {
            RxBus.getDefault().post(HomeTabEvent(HomeTabEvent.TAB_SHUJIA))
            HomeAt.start(activity, "")
        }
        bookCityView?.setOnClickListener {
            RxBus.getDefault().post(HomeTabEvent(HomeTabEvent.TAB_SHUCHENG))
            HomeAt.start(activity, "")
        }

        // The adapter is given this dialog so that a book tap can dismiss it.
        adapter = ReadMoreAdapter(activity, recyclerView, this, finished)
        recyclerView?.adapter = adapter

        // The response arrives later through the subscriber. A response whose result is null
        // leaves the adapter showing only its header.
        BookApi.getInstance().getMultiBooks(bookId, pageIndex)
            .subscribe(object : SimpleSubscriber<MultiBooksResp>() {
                override fun onSuccess(bookResp: MultiBooksResp) {
                    bookResp.result?.let { bookList ->
                        books = bookList.toMutableList()
                        adapter?.updateBooks(books)
                    }
                }

                override fun getClassType(): Class<MultiBooksResp> {
                    return MultiBooksResp::class.java
                }
            })

        // The listener is only consulted on header taps, so setting it after the request starts
        // does not race with the response.
        adapter?.setReadMoreListener(object : ReadMoreAdapter.ReadMoreListener {
            override fun onBackClick() {
                dismiss()
            }

            override fun onShelfClick() {
                RxBus.getDefault().post(HomeTabEvent(HomeTabEvent.TAB_SHUJIA))
                HomeAt.start(activity, "")
            }

            override fun onRefreshClick() {
                books?.let { bookList ->
                    FunUtils.loopList(bookList, 4)
                    adapter?.updateBooks(bookList)
                }
            }

            override fun onBookCityClick() {
                RxBus.getDefault().post(HomeTabEvent(HomeTabEvent.TAB_SHUCHENG))
                HomeAt.start(activity, "")
            }
        })
    }

    /**
     * Once the window is showing, ImmersionBar resets the activity's bar settings and applies full
     * screen.
     */
    override fun show() {
        super.show()
        ImmersionBar.with(activity).reset().fullScreen(true).init()
    }

    override fun dismiss() {
        super.dismiss()
    }
}
