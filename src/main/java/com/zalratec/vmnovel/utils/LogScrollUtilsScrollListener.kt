/*
 * Reports which books a RecyclerView shows each time scrolling stops, by reading an int range from
 * its layout manager through LogScrollUtils and passing it, with the book list, map and position
 * tag, to an upload call.
 */
package com.zalratec.vmnovel.utils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zalratec.vmnovel.data.entity.Books

/**
 * The list and map are passed on unchanged at each stop; position chooses which upload call runs.
 */
class LogScrollUtilsScrollListener (val position:String, val list : List<Books.Book>,
                                    val map : HashMap<Int,Int>): RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Stays {0, 0} when the layout manager is null or of another type, and the upload
            // still runs with it.
            var ints: IntArray = intArrayOf(0, 0)
            var lay: RecyclerView.LayoutManager? = recyclerView.layoutManager

            if (lay is LinearLayoutManager) {
                ints = LogScrollUtils.getIntArrayLinear(lay)
            } else if (lay is GridLayoutManager) {
                ints = LogScrollUtils.getIntArrayGrid(lay)
            } else if (lay is StaggeredGridLayoutManager) {
                ints = LogScrollUtils.getIntArrayStaggeredGrid(lay)
            }
            // Only the LOG_BOOKRACK tag takes the bookshelf upload; any other tag uses the general
            // one.
            if (position.equals(LogUpUtils.Factory.LOG_BOOKRACK)) {
                LogScrollUtils.uploadLogBookShelf(ints,list,map,position);
            }else{
                LogScrollUtils.uploadLog(ints,list,map,position);
            }
        }
    }
}
