/*
 * Shows a chapter list anchored to the bottom of the screen, marks the chapter last chosen, and
 * starts playback of the chapter the user taps. The chosen index is saved per book under a key
 * built from book_id. It is read back in init, in show and in updateBook, and written on each
 * chapter click. onCreate runs initView, which creates chapterAdp, so anything that touches the
 * adapter needs the dialog to have been created. A sort toggle flips the shared layoutManager
 * between normal and reversed order and scrolls the list again.
 */
package com.zalratec.vmnovel.ui.activity.detail

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.BookCatalogs
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.player.PlayerManager

class PlayerChaptersDg(mContext: Context, book: Books.Book) : Dialog(mContext) {
    /**
     * Replaced by updateBook; recordKey is rebuilt from it each time the index is reloaded.
     */
    var book: Books.Book = book
    var hostContext: Context = mContext
    /**
     * Position the adapter marks; 0 when nothing has been saved yet for this book.
     */
    var currentIndex = 0
    var recordKey = ""
    lateinit var chapterAdp: ChapterAdp
    /**
     * Shared by the list and the sort toggle, which flips its reverseLayout.
     */
    val layoutManager = LinearLayoutManager(hostContext)

    /**
     * Uses chapterAdp, so it is only valid after onCreate has run initView.
     */
    fun updateBook(book: Books.Book) {
        this.book = book
        loadCurrentIndex()
        findViewById<TextView>(R.id.tvNum)!!.text = "共" + book.chapters.size + "章"
        chapterAdp.replaceData(book.chapters)
        // Scrolls so that the current chapter is not the first row. For example, index 12 scrolls
        // to position 7, while indices up to 5 leave the list where it is.
        if (currentIndex > 5)
            layoutManager.scrollToPosition(currentIndex - 5)
    }

    init {
        loadCurrentIndex()
    }

    fun loadCurrentIndex() {
        // One key per book, so each book keeps its own last chosen chapter.
        recordKey = "record_current_index_" + book.book_id
        currentIndex = SPUtils.getInstance().getInt(recordKey, 0)
    }

    fun initView() {

        // In the dark theme, only the root background colour changes.
        if (FunUtils.isDarkTheme())
            findViewById<LinearLayout>(R.id.llParent)!!.setBackgroundColor(ContextCompat.getColor(hostContext, R.color._21272E))

        findViewById<TextView>(R.id.tvNum)!!.text = "共" + book.chapters.size + "章"
        chapterAdp = ChapterAdp()
        chapterAdp.bindToRecyclerView(findViewById(R.id.rvChapter))
        findViewById<RecyclerView>(R.id.rvChapter)!!.layoutManager = layoutManager
        chapterAdp.setOnItemClickListener { adapter, view, c: Int ->
            onChapterClick(adapter, view, c)
        }
        chapterAdp.replaceData(book.chapters)
        if (currentIndex > 5)
            layoutManager.scrollToPosition(currentIndex - 5)
        findViewById<ImageView>(R.id.ivClose)!!.setOnClickListener { onCloseClick(it) }
        findViewById<LinearLayout>(R.id.llSort)!!.setOnClickListener { onSortClick(it) }

    }

    private fun onChapterClick(adapter: BaseQuickAdapter<*, *>, view: View, c: Int) {
        // The tapped index is saved before the dialog closes, and the book and index are then
        // handed to PlayerManager to load.
        currentIndex = c
        SPUtils.getInstance().put(recordKey, c)
        chapterAdp.notifyDataSetChanged()
        dismiss()
        PlayerManager.getInstance().loadAlbum(book, c)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onSortClick(view: View) {
        // The label and arrow rotation are swapped to match whichever order is now in effect.
        if (layoutManager.reverseLayout) {
            layoutManager.reverseLayout = false
            findViewById<TextView>(R.id.tvSort)!!.text = "倒序"
            findViewById<ImageView>(R.id.ivSort)!!.rotation = 0f
            if (currentIndex > 5)
                layoutManager.scrollToPosition(currentIndex - 5)
            else
                layoutManager.scrollToPosition(0)
        } else {
            layoutManager.reverseLayout = true
            findViewById<TextView>(R.id.tvSort)!!.text = "正序"
            findViewById<ImageView>(R.id.ivSort)!!.rotation = 180f
            // In reversed order the last chapter sits at the top, so the list jumps there.
            layoutManager.scrollToPosition(book.chapters.size - 1)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        //设置dialog
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        super.onCreate(savedInstanceState)
        //设置Dialog的布局
        setContentView(R.layout.dg_player_chapter)
        // Full width, height wrapped to content, pinned to the bottom of the screen.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
        initView()
    }

    public override fun show() {
        // On first use, super.show creates the dialog, which runs onCreate and initView, so
        // chapterAdp exists before the line below uses it. The index is then reread and the list
        // redrawn so the mark reflects the latest saved chapter.
        super.show()
        loadCurrentIndex()
        chapterAdp.notifyDataSetChanged()
    }


    inner class ChapterAdp() : BaseQuickAdapter<BookCatalogs.BookCatalog, BaseViewHolder>(R.layout.it_audio_chapter) {
        override fun convert(helper: BaseViewHolder, catalog: BookCatalogs.BookCatalog?) {
            // In this adapter library, setGone with true makes the view visible, so only the row
            // at currentIndex shows the marker image and every other row hides it.
            if (helper.adapterPosition == currentIndex) {
                helper.setGone(com.wenquge.media.red.R.id.ivImg, true)
            } else {
                helper.setGone(com.wenquge.media.red.R.id.ivImg, false)
            }
            helper.setText(R.id.tvName, catalog?.chapter_name)
        }
    }
}
