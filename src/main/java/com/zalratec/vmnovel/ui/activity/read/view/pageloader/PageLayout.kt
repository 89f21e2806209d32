/*
 * Holds the page model for the reader: a page is a list of text lines with character positions, a
 * PageSet groups one chapter's pages with the reading position, and a PageBuffer pairs a page with
 * the bitmap it is drawn into. Instances are made only through Builder, which collects size,
 * padding, catalog list and read callback before calling the private constructor.
 */
package com.zalratec.vmnovel.ui.activity.read.view.pageloader

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.HandlerThread
import callback.ReadCallback
import com.zalratec.vmnovel.data.entity.BookCatalogs

class PageLayout private constructor(width: Int, height: Int, padding: Int, chapters: List<BookCatalogs.BookCatalog>?, callback: ReadCallback?) {

    val TYPE_1 = 1
    val TYPE_2 = 2
    val TYPE_3 = 3
    val TYPE_4 = 4
    val TYPE_5 = 5
    val handlerThread = HandlerThread("page-handler-thread")

    // 所有的页面数据
    private val pages: MutableList<Page> = ArrayList()

    fun updateLayout(fontSize: Int, width: Int, lineSpacingExtra: Int) {

    }

    data class Line constructor(val charBeginPos: Int, val charEndPos: Int, val content: String) {

    }

    class Page {
        val lines: MutableList<Line> = ArrayList()
        var firstLine = -1
        var lastLine = -1
        var index = 0
        val start: Int
            get() = 0
        val end: Int
            get() = 0
    }

    // 当前页状态
    class PageSet {
        companion object {
            val STATE_LOADED = 2
            val STATE_ERROR = 3
            val STATE_EMPTY = 1
        }

        var chapterIndex = 0
        var pageIndex = 0
        var lineIndex = 0
        var pages: MutableList<Page>? = null
        var timestamp = 0L

        /**
         * Returns null for a null index or one outside the list: with three pages, pageAt(3) and
         * pageAt(-1) give null, and with no list every index does.
         */
        fun pageAt(index: Int?): Page? {
            return if (index == null || index !in 0 until (pages?.size ?: 0)) null else pages?.get(index)
        }

        /**
         * Gives null, not 0, while no page list is set.
         */
        fun getPageCount() = pages?.size
    }

    class PageBuffer(private val width: Int, private val height: Int) {
        var page: Page? = null
        var bitmap: Bitmap
        var canvas: Canvas

        init {
            // RGB_565 uses two bytes per pixel, so a 1080 by 1920 buffer takes about 4 MB; width
            // and height must be positive for createBitmap.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            canvas = Canvas(bitmap)
        }
    }

    class Builder {
        private var width: Int = 0
        private var height: Int = 0
        private var paddingSize: Int = 0
        private var chapterList: List<BookCatalogs.BookCatalog>? = null
        private var readCallback: ReadCallback? = null

        fun size(width: Int, height: Int): Builder {
            this.width = width
            this.height = height
            return this
        }

        /**
         * Fields never set keep their defaults: zero size and padding, null chapters and callback.
         */
        fun build(): PageLayout {
            return PageLayout(width, height, paddingSize, chapterList, readCallback)
        }

        fun padding(padding: Int): Builder {
            this.paddingSize = padding
            return this
        }

        fun chapters(list: List<BookCatalogs.BookCatalog>?): Builder {
            this.chapterList = list
            return this
        }

        fun callback(callback: ReadCallback?): Builder {
            this.readCallback = callback
            return this
        }
    }
}
