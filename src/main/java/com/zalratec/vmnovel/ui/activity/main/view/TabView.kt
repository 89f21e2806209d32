/*
 * Builds its children in code. A vertical column holds a 22dp icon over an 11sp title and fills
 * the tab; a 7dp dot is layered over it near the top. setTab chooses between the icon-and-title
 * form and a title-only form with a 15sp title. setonSelected swaps the title colour and, once
 * icons are set, the icon. The dot stays hidden until setFlag(true).
 */
package com.zalratec.vmnovel.ui.activity.main.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.zalratec.vmnovel.R

/**
 * A tab of the home screen's bar: an icon over its title (or the title alone), a red dot for news.
 */
class TabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val icon = ImageView(context)
    private val title = TextView(context)
    private val dot = View(context)
    @DrawableRes
    private var normalRes = 0
    @DrawableRes
    private var checkedRes = 0

    var tabTitle: String? = null
        private set

    init {
        val dp = resources.displayMetrics.density
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        column.gravity = Gravity.CENTER
        column.addView(icon, LinearLayout.LayoutParams((22 * dp).toInt(), (22 * dp).toInt()))
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        column.addView(title, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        dot.setBackgroundResource(R.drawable.bg_red_dot)
        dot.visibility = View.GONE
        val dotParams = LayoutParams((7 * dp).toInt(), (7 * dp).toInt(), Gravity.CENTER_HORIZONTAL or Gravity.TOP)
        // The dot starts at the horizontal centre and is shifted 14dp right of it.
        dotParams.leftMargin = (14 * dp).toInt()
        dotParams.topMargin = (5 * dp).toInt()
        addView(dot, dotParams)
        // Applies the unselected title colour; the icon stays empty because no resource is set
        // yet.
        setonSelected(false)
    }

    /** A tab with its icon in the two states. */
    fun setTab(text: String, @DrawableRes normal: Int, @DrawableRes checked: Int) {
        normalRes = normal
        checkedRes = checked
        // Runs after normalRes is set, so the title gets 11sp and the icon is shown; with the
        // steps in the other order the title would get the title-only size.
        setTab(text)
        icon.visibility = View.VISIBLE
        // Reapplies the current selection so the new icon pair shows at once.
        setonSelected(isSelected)
    }

    /** A tab of its title only. */
    fun setTab(text: String) {
        tabTitle = text
        title.text = text
        // normalRes is never cleared, so a tab once given icons still gets 11sp and a visible icon
        // from a later title-only call.
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (normalRes == 0) 15f else 11f)
        icon.visibility = if (normalRes == 0) View.GONE else View.VISIBLE
    }

    fun setFlag(show: Boolean) {
        dot.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setonSelected(selected: Boolean) {
        isSelected = selected
        title.setTextColor(ContextCompat.getColor(context, if (selected) R.color.tab_text_checked else R.color.tab_text))
        if (normalRes != 0) icon.setImageResource(if (selected) checkedRes else normalRes)
    }
}
