/*
 * Reports exposure events for books that become visible in a RecyclerView. The visible adapter
 * range comes from a linear, grid or staggered-grid layout manager as a two-element [first, last]
 * array. The upload methods walk that range and skip keys already in a caller-owned HashMap, so
 * each key is reported at most once for that map's lifetime. They join the new book ids with
 * commas and send them through LogUpUtils.Factory.collectBookAction as LogType.EXPOSURE.
 * scrollListener runs this whenever scrolling settles, while uploadMultiLog is called directly for
 * lists that mix MainItem and BookCityItem rows.
 */
package com.zalratec.vmnovel.utils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zalratec.vmnovel.data.entity.BlockBean
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.SrollUploadEvent
import com.zalratec.vmnovel.ui.activity.main.bookcity.BookCityItem
import com.zalratec.vmnovel.ui.activity.main.MainItem
import org.greenrobot.eventbus.EventBus

object LogScrollUtils {

    val LOG_BOOKRACK = "10001"
    val LOG_BOOK_RACK_SHELF = "10002"
    val LOG_BOOK_MARQUEE = "10004"
    val LOG_LIKE = "50001"//喜欢
    val LOG_SEE = "50002"// 在看
    val LOG_READ_HISTORY = "60001"// 阅读历史
    val LOG_SEARCH_RESULT = "60002"// 搜索结果
    val LOG_PUSH_CLICK = "60003"// PUSH点击
    val LOG_SEARCH_HOT = "60004"// 热搜
    val LOG_CODE_READ = "60005"
    val LOG_PUSH_ACTIVE = "60006"
    val LOG_RANK = "70001"// 排行榜
    val LOG_Other = "80001"// 其它


    /**
     * Merges the per-span positions into one range: with two spans, first [4, 3] and last [9, 10]
     * give [3, 10], which covers every span's visible items.
     */
    fun getIntArrayStaggeredGrid(manager: StaggeredGridLayoutManager): IntArray {
        val firstPositions = IntArray(manager.spanCount)
        val lastPositions = IntArray(manager.spanCount)
        manager.findFirstVisibleItemPositions(firstPositions)
        manager.findLastVisibleItemPositions(lastPositions)
        return getRange(firstPositions, lastPositions)
    }

    /**
     * Seeds from index 0, so both arrays must be non-empty; it returns the smallest start and the
     * largest end.
     */
    private fun getRange(startPos: IntArray, endPos: IntArray): IntArray {
        var min = startPos[0]
        var max = endPos[0]
        for (i in 1 until startPos.size) {
            if (min > startPos[i]) {
                min = startPos[i]
            }
        }

        for (i in 1 until endPos.size) {
            if (max < endPos[i]) {
                max = endPos[i]
            }
        }
        return intArrayOf(min, max)
    }

    private fun listToString(bookList: List<Books.Book>, type: String): String {
        try {
            if (bookList.isEmpty()) {
                return ""
            }
            val builder = StringBuilder()
            for (i in 0 until bookList.size) {
                when (type) {
                    "book_id" -> builder.append(bookList[i].book_id)
                    "book_name" -> builder.append(bookList[i].book_name)
                    "category_name" -> builder.append(bookList[i].category_name)
                    else -> {
                    }
                }
                builder.append(",")
            }

            // Drops the trailing comma, so books 7 and 9 give "7,9," and then "7,9". An unknown
            // type appends only commas, so three books yield ",,".
            return builder.toString().substring(0, builder.toString().length - 1)
        } catch (e: Exception) {
            // Any failure is logged and the caller gets an empty string.
            MLog.e("=========>>> " + e.message)
        }

        return ""
    }

    /**
     * When nothing is laid out, both finders return RecyclerView.NO_POSITION (-1); the upload
     * methods either guard against it or catch the resulting exception.
     */
    fun getIntArrayGrid(manager: GridLayoutManager): IntArray {
        val firstPositions = manager.findFirstVisibleItemPosition()
        val lastPositions = manager.findLastVisibleItemPosition()
        return intArrayOf(firstPositions, lastPositions)
    }

    fun getIntArrayLinear(manager: LinearLayoutManager): IntArray {
        return intArrayOf(manager.findFirstVisibleItemPosition(), manager.findLastVisibleItemPosition())
    }

    /**
     * Registers a listener that reports exposure each time scrolling settles to idle. map must
     * outlive the listener because it records what was already sent. For the bookrack code the map
     * is keyed by book id, not by position.
     */
    fun scrollListener(recyclerView: RecyclerView, list: List<Books.Book>, map: HashMap<Int, Int>, position: String) {

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 停止滑动时上报曝光
                    recyclerView.run {
                        // GridLayoutManager extends LinearLayoutManager, so the grid branch must
                        // stay first, or bookrack lists would take the position-keyed path.
                        when (layoutManager) {
                            is GridLayoutManager -> {
                                if (position == LogUpUtils.Factory.LOG_BOOKRACK) {
                                    uploadLogBookShelf(getIntArrayGrid(layoutManager as GridLayoutManager), list, map, position)

                                } else {
                                    uploadLog(getIntArrayGrid(layoutManager as GridLayoutManager), list, map, position)
                                }

                            }
                            is LinearLayoutManager -> uploadLog(getIntArrayLinear(layoutManager as LinearLayoutManager), list, map, position)
                            is StaggeredGridLayoutManager -> uploadLog(getIntArrayStaggeredGrid(layoutManager as StaggeredGridLayoutManager), list, map, position)
                            else -> {
                            }
                        }
                    }

                }
            }
        })
        // Reports the first screen at once, since no idle event fires until the user scrolls. The
        // cast is unconditional, so a bookrack list must use a GridLayoutManager.
        if (position == LogUpUtils.Factory.LOG_BOOKRACK) {
            val layoutManager = recyclerView.layoutManager as GridLayoutManager
            uploadLogBookShelf(getIntArrayGrid(layoutManager), list, map, position)
        }

    }

    /**
     * Every unseen index in the inclusive range is put in map, and books at indices inside
     * dataList are collected. Example: for range [2, 5] with 2 and 3 already in map, the ids of
     * rows 4 and 5 are sent together.
     */
    fun uploadLog(array: IntArray, dataList: List<Books.Book>, map: HashMap<Int, Int>, position: String) {
        var isNext = false
        val list = ArrayList<Books.Book>()
        for (i in array[0]..array[1]) {
            if (!map.containsKey(i)) {
                map[i] = i
                if (dataList.size > i && i >= 0) {
                    list.add(dataList[i])
                }
                isNext = true
            }
            // This is checked only at the final index, so each call sends at most one event.
            if (isNext && i == array[1] && !list.isEmpty()) {
                val bookIdStr = listToString(list, "book_id")
                LogUpUtils.Factory.collectBookAction(LogType.EXPOSURE, position, bookIdStr)
            }
        }
    }

    /**
     * Keying map by book_id stops a book that moved to another slot from being reported twice; the
     * stored value is its position.
     */
    fun uploadLogBookShelf(ints: IntArray, bookList: List<Books.Book>, map: HashMap<Int, Int>, position: String) {
        try {
            val recommendList = ArrayList<Books.Book>()
            val normalList = ArrayList<Books.Book>()
            for (i in ints[0]..ints[1]) {
                if (!map.containsKey(bookList[i].book_id)) {
                    map[bookList[i].book_id] = i
                    // Recommended books and ordinary books with a positive id are sent as separate
                    // events, both tagged LOG_BOOKRACK whatever position was passed. Any other
                    // entry is marked seen but not sent.
                    if (bookList[i].is_recommend == 1) {
                        recommendList.add(bookList[i])
                    } else if (bookList[i].book_id > 0) {
                        normalList.add(bookList[i])
                    }

                }
            }
            if (recommendList.isNotEmpty()) {
                LogUpUtils.Factory.collectBookAction(LogType.EXPOSURE, LogUpUtils.Factory.LOG_BOOKRACK, listToString(recommendList, "book_id"))
            }
            if (normalList.isNotEmpty()){
                LogUpUtils.Factory.collectBookAction(LogType.EXPOSURE, LogUpUtils.Factory.LOG_BOOKRACK, listToString(normalList, "book_id"))
            }
        } catch (e: Exception) {
            MLog.e("==============>>> " + e.message)
        }
    }


    /**
     * 上传多布局数据
     * */
    fun uploadMultiLog(recyclerView: RecyclerView, dataList: List<*>, allMap: HashMap<Int, Int>, tabPosition: String) {
        // Books from both item types go into list, and BookCityItem books are also grouped in
        // bookIds by their section position.
        val list = ArrayList<Books.Book>()
        var mainPending = false
        var arrayPosition = intArrayOf(0, 0)

        // A GridLayoutManager matches the LinearLayoutManager branch first, which reads the same
        // two positions.
        when (recyclerView.layoutManager) {
            is LinearLayoutManager -> arrayPosition = getIntArrayLinear(recyclerView.layoutManager as LinearLayoutManager)
            is GridLayoutManager -> arrayPosition = getIntArrayGrid(recyclerView.layoutManager as GridLayoutManager)
            is StaggeredGridLayoutManager -> arrayPosition = getIntArrayStaggeredGrid(recyclerView.layoutManager as StaggeredGridLayoutManager)
        }

        val bookIds = StringBuilder()
        var positionType = 0
        var cityPosition = 0
        for (i in arrayPosition[0]..arrayPosition[1]) {
            // Deduplication here is by adapter position, and a new position is recorded before its
            // row is checked.
            if (!allMap.containsKey(i)) {
                allMap[i] = i
                if (dataList.size > i && i >= 0) {
                    val itemData = dataList[i]
                    // A MainItem sets mainPending even without a book; MainItem books are reported
                    // together at the end under tabPosition.
                    if (itemData is MainItem) {
                        itemData.book?.apply {
                            list.add(this)
                        }
                        mainPending = true
                    } else if (itemData is BookCityItem) {

                        itemData.book?.apply {
                            if (positionType == 0) {
                                positionType = itemData.position
                            }
                            list.add(this)
                        } ?: if (itemData.position == 8 || itemData.position == 12) {
                            EventBus.getDefault().post(SrollUploadEvent(itemData.position))
                        } else if (itemData.position == 3) {
                            if (!itemData.isExpanded) {
                                val blockList = itemData.blockMap[itemData.position]?.let {
                                    it
                                } ?: let {
                                    ArrayList<BlockBean>()
                                }
                                var blockIdsStr = ""
                                for (blockId in blockList) {
                                    blockIdsStr += blockId.block_id.toString() + ','
                                }

                                if (blockIdsStr.isNotEmpty()) {
                                    blockIdsStr.substring(0, blockIdsStr.length - 1).apply {  }
                                }
                            }
                        } else if (itemData.position == 13) {
                            if (!itemData.isExpanded) {
                                itemData.block
                            }
                        } else if (itemData.position == 1
                                || itemData.position == 2) {
                            if (!itemData.isExpanded) {

                            }

                        } else {
                        }

                        // Consecutive rows from one section share an event, and a change of
                        // section flushes the group. Example: with tabPosition "200" and books a,
                        // b, c in sections 5, 5, 7, reaching c sends "a,b" as "2005" and starts a
                        // new group with c.
                        if (positionType != itemData.position && bookIds.isNotEmpty()) {
                            val bookIdStr = bookIds.substring(0, bookIds.length - 1)
                            LogUpUtils.Factory.collectBookAction(LogType.EXPOSURE, tabPosition + positionType, bookIdStr)
                            positionType = itemData.position
                            bookIds.setLength(0)

                        }

                        itemData.book?.apply {
                            bookIds.append(this.book_id)
                            bookIds.append(",")
                        }

                        // Kept for the final flush below.
                        cityPosition = itemData.position

                    }


                }

            }
        }
        // list also holds the BookCityItem books, so whenever a MainItem was in range those books
        // appear in this event too.
        if (mainPending && !list.isEmpty()) {
            val bookIdStr = listToString(list, "book_id")
            val bookNameStr = listToString(list, "book_name")
            LogUpUtils.Factory.collectBookAction(LogType.EXPOSURE, tabPosition, bookIdStr)
        }
        // Flushes the last open group under tabPosition plus the last city item's position, so "c"
        // from the example above goes out as "2007".
        if (bookIds.isNotEmpty()) {
            val bookIdStr = bookIds.substring(0, bookIds.length - 1)
            LogUpUtils.Factory.collectBookAction(LogType.EXPOSURE, tabPosition + cityPosition, bookIdStr)
        }

    }


}
