/*
 * Full-screen dialog that shows a chapter list and a bookmark list, one at a time, chosen by a
 * radio-group tab. Its two adapters and layout managers are built with the dialog, so callers can
 * load data and set listeners before it is shown. The views themselves are only looked up in
 * onCreate, which Dialog runs on the first show. The sort button flips the chapter layout between
 * normal and reversed order, and showWithTitle shows the dialog, sets the title and scrolls to the
 * adapter's selected chapter.
 */
package com.zalratec.vmnovel.ui.activity.read.catalog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.RvFastScroller

class CatalogDialog(context: Context) : Dialog(context) {
    private var chapterList: RecyclerView? = null
    private var bookmarkList: RecyclerView? = null
    private var titleView: TextView? = null

    var chapterAdapter = CatalogAdapter(context, this)
    var bookmarkAdapter = BookmarkAdapter(context, this)

    val chapterLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    val bookmarkLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

    private var backView: View? = null
    private var sortView: View? = null
    private var sortText: TextView? = null
    private var sortIcon: ImageView? = null

    private var tabGroup: RadioGroup? = null

    private var closeLayout: LinearLayout? = null

    @RequiresApi(Build.VERSION_CODES.P)
    override fun onCreate(savedInstanceState: Bundle?) {
        // The title feature must be requested before setContentView, and the transparent
        // background replaces the window's default one.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.dg_read_catalog)

        // Stretches the window to the full screen size and hides the status bar through
        // FLAG_FULLSCREEN.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // ImmersionBar needs an Activity, so the dialog's context is unwrapped first; when no
        // Activity is found the bar styling is skipped.
        val findActivity = findActivity(this.context)
        if (findActivity != null) {
            ImmersionBar.with(findActivity, this).transparentStatusBar().fitsSystemWindows(false)
                .statusBarDarkFont(false).fullScreen(false).navigationBarColor(R.color.white).init()
        }

        backView = findViewById(R.id.iv_back)
        closeLayout = findViewById(com.wenquge.media.red.R.id.ll_close)
        titleView = findViewById(com.wenquge.media.red.R.id.tv_book_title)
        chapterList = findViewById(com.wenquge.media.red.R.id.rv_catalog)
        bookmarkList = findViewById(R.id.rv_shuqian)
        sortView = findViewById(R.id.ll_catalog_sort)
        sortText = findViewById(R.id.tv_catalog_sort)
        sortIcon = findViewById(R.id.iv_catalog_sort)
        tabGroup = findViewById(R.id.radioGroup)

        // The layout managers are kept as fields so that onSortClick and scrollToChapter act on
        // the same instance the list uses.
        chapterList?.layoutManager = chapterLayoutManager
        chapterList?.adapter = chapterAdapter

        bookmarkList?.layoutManager = bookmarkLayoutManager
        bookmarkList?.adapter = bookmarkAdapter

        RvFastScroller.initFastScroller(chapterList)

        if (FunUtils.isDarkTheme()) {
            chapterList?.setBackgroundResource(R.color._21272E)
            bookmarkList?.setBackgroundResource(R.color._21272E)
        }

        // 设置点击事件监听器
        backView?.setOnClickListener { v -> onBackClick(v) }
        closeLayout?.setOnClickListener { v -> onCloseClick(v) }
        tabGroup?.setOnCheckedChangeListener { group, checkedId ->
            onTabChecked(group, checkedId)
        }

        sortView?.setOnClickListener { v -> onSortClick(v) }
    }

    private fun onBackClick(view: View) {
        dismiss()
    }

    // 设置关闭按钮点击事件
    private fun onCloseClick(view: View) {
        dismiss()
    }

    // 设置 Tab 点击事件
    private fun onTabChecked(group: RadioGroup, checkedId: Int) {
        // radio1 shows bookmarks; radio0 and any other id show chapters.
        when (checkedId) {
            R.id.radio0 -> setShowChapters(true)
            R.id.radio1 -> setShowChapters(false)
            else -> setShowChapters(true)
        }
    }

    // 设置排序按钮点击事件
    private fun onSortClick(view: View) {
        // Each tap flips the order, and the label and icon rotation change with it.
        if (chapterLayoutManager.getReverseLayout()) {
            chapterLayoutManager.setReverseLayout(false)
            sortText?.text = "倒序"
            sortIcon?.rotation = 0f
            chapterLayoutManager.scrollToPosition(0)
        } else {
            chapterLayoutManager.setReverseLayout(true)
            sortText?.text = "正序"
            sortIcon?.rotation = 180f
            // In reversed layout the last item sits at the top, so the list scrolls there; the
            // count check avoids scrolling to -1 on an empty list.
            if (chapterAdapter.getItemCount() > 0) {
                chapterLayoutManager.scrollToPosition(chapterAdapter.getItemCount() - 1)
            }
        }
    }

    // 显示时的额外操作，如设置标题并滚动到当前章节
    fun showWithTitle(title: String?) {
        // super.show() runs onCreate on the first call, so titleView and chapterList are only
        // non-null after it.
        super.show()
        titleView?.text = title
        var position = chapterAdapter.getScrollPosition()
        // A position of 0 (first chapter or an out-of-range selection) or -1 (empty list) leaves
        // the scroll as it is, while selection 8 scrolls to row 7.
        if (position > 0) {
            chapterList?.layoutManager?.scrollToPosition(position)
        }
        chapterAdapter.notifyDataSetChanged()
    }

    // 设置显示目录或书签
    fun setShowChapters(show: Boolean) {
        if (show) {
            bookmarkList?.visibility = View.GONE
            chapterList?.visibility = View.VISIBLE
        } else {
            bookmarkList?.visibility = View.VISIBLE
            chapterList?.visibility = View.GONE
        }
    }

    private fun findActivity(context: Context?): Activity? {
        if (context == null) {
            return null
        }
        if (context is Activity) {
            return context
        }
        // Walks down baseContext until an Activity turns up; a context that is neither an Activity
        // nor a ContextWrapper ends the search with null.
        return if (context is ContextWrapper) {
            findActivity(context.baseContext)
        } else null
    }

    fun scrollToChapter(position: Int) {
        if (chapterAdapter.getItemCount() > 0) {
            // Aims five rows before the given position, so 12 scrolls to 7; positions of 5 or less
            // leave the list where it is.
            var tmp = position - 5
            if (tmp > 0) {
                chapterLayoutManager.scrollToPosition(tmp)
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }
}
