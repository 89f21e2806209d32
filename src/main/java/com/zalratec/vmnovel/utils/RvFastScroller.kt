package com.zalratec.vmnovel.utils

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import androidx.recyclerview.widget.RecyclerView

object RvFastScroller {

    /**
     * Turns on RecyclerView's own draggable fast-scroll thumb, which the library otherwise only
     * sets up from the layout attribute fastScrollEnabled.
     */
    @JvmStatic
    fun initFastScroller(recyclerView: RecyclerView?) {
        recyclerView ?: return
        val thumb = StateListDrawable().apply { addState(intArrayOf(), ColorDrawable(0x99888888.toInt())) }
        val track = ColorDrawable(Color.TRANSPARENT)
        RecyclerView::class.java.getDeclaredMethod(
            "initFastScroller", StateListDrawable::class.java, Drawable::class.java,
            StateListDrawable::class.java, Drawable::class.java
        ).apply { isAccessible = true }.invoke(recyclerView, thumb, track, thumb, track)
    }
}
