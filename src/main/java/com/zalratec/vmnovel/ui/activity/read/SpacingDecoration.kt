/*
 * Adds horizontal spacing to a `RecyclerView`'s items. The first item gets 10dp on its left and
 * every item gets 10dp on its right.
 */
package com.zalratec.vmnovel.ui.activity.read

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.vmnovel.utils.ScreenUtils

class SpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val pos = parent.getChildAdapterPosition(view)
        // Only adapter position 0 gets a left inset, so the list starts 10dp in without doubling
        // the gaps between items.
        if (pos == 0) {
            outRect.left = ScreenUtils.dpToPxInt(10f)
        }
        // Three items give 10dp before the first, 10dp between each pair and 10dp after the last.
        outRect.right = ScreenUtils.dpToPxInt(10f)
    }
}
