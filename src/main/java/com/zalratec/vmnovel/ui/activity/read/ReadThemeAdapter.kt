/*
 * A RecyclerView adapter that shows one swatch per reading theme and marks the selected one.
 * setThemes replaces the list and setSelectedTheme changes the mark; both rebind every row. A tap
 * on a row reports that row's theme id through onThemeSelectedListener but does not move the mark
 * itself, so the caller has to call setSelectedTheme to update it.
 */
package com.zalratec.vmnovel.ui.activity.read

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.support.ReadTheme
import com.zalratec.vmnovel.utils.manager.ThemeManager

class ReadThemeAdapter(context: Context) : RecyclerView.Adapter<ReadThemeAdapter.ThemeViewHolder>() {

    private val layoutInflater = LayoutInflater.from(context)
    private val themes = mutableListOf<ReadTheme>()
    /**
     * This holds a theme id, compared with ReadTheme.theme, not a list position.
     */
    private var selectedTheme: Int = 0
    
    var onThemeSelectedListener: ((Int) -> Unit)? = null

    /**
     * A null list empties the adapter.
     */
    fun setThemes(newThemes: List<ReadTheme>?) {
        themes.clear()
        if (newThemes != null) {
            themes.addAll(newThemes)
        }
        notifyDataSetChanged()
    }

    fun setSelectedTheme(theme: Int) {
        selectedTheme = theme
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
        val view = layoutInflater.inflate(R.layout.it_read_theme, parent, false)
        return ThemeViewHolder(view)
    }

    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
        val theme = themes[position]
        holder.bind(theme)
    }

    override fun getItemCount(): Int = themes.size

    inner class ThemeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        /**
         * The holder keeps the bound theme so a click reports the row's current item after
         * recycling.
         */
        private var theme: ReadTheme? = null
        private var bgImage: ImageView? = itemView.findViewById(R.id.ivThemeBg)
        private var selectedMark: ImageView? = itemView.findViewById(R.id.ivSelected)

        init {
            itemView.setOnClickListener(this)
        }

        fun bind(theme: ReadTheme?) {
            this.theme = theme
            // Theme 5 always shows the fixed custom icon and never shows the selected mark, even
            // when it matches selectedTheme. Every other theme gets its image from ThemeManager.
            theme?.let {
                // 设置背景
                if (it.theme == 5) {
                    // 自定义主题显示自定义图标
                    bgImage?.setImageResource(R.drawable.ic_custom)
                } else {
                    ThemeManager.setSrc(bgImage, it.theme, false)
                }

                // 设置选中状态
                if (it.theme == selectedTheme && it.theme != 5) { // 自定义主题不显示选中状态
                    selectedMark?.visibility = View.VISIBLE
                } else {
                    selectedMark?.visibility = View.GONE
                }
            }
        }

        /**
         * A tap on a holder that has not been bound, or was bound with null, does nothing.
         */
        override fun onClick(v: View?) {
            theme?.let {
                onThemeSelectedListener?.invoke(it.theme)
            }
        }
    }
}
