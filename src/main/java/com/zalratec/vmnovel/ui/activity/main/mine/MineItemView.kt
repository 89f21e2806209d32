/*
 * Inflates its row layout into itself and reads the mineTitle attribute once, at construction. The
 * description and the red dot start as the layout defines them and change only through setDesc and
 * showRedDot.
 */
package com.zalratec.vmnovel.ui.activity.main.mine

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.zalratec.vmnovel.R

/**
 * One row of the mine page: its title (attribute mineTitle), a description on the right (the cache
 * size) and a red dot.
 */
class MineItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    private val tvTitle: TextView
    private val tvDesc: TextView
    private val vDot: View

    init {
        LayoutInflater.from(context).inflate(R.layout.vw_mine_item, this, true)
        // The !! makes a layout that lacks any of these ids fail at construction rather than on
        // first use.
        tvTitle = findViewById(R.id.tvMineItemTitle)!!
        tvDesc = findViewById(R.id.tvMineItemDesc)!!
        vDot = findViewById(R.id.vMineItemDot)!!
        val a = context.obtainStyledAttributes(attrs, R.styleable.MineItemView)
        tvTitle.text = a.getString(R.styleable.MineItemView_mineTitle)
        // The typed array is recycled right after its single read.
        a.recycle()
    }

    fun showRedDot(show: Boolean) {
        vDot.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setDesc(desc: String?) {
        tvDesc.text = desc
    }
}
