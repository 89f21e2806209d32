/*
 * Lists the reader's fonts, showing the system font by name and the others as preview images, with
 * a per-row state: a download label if the font is absent, a check mark if it is present and
 * selected, nothing otherwise. Each view holder subscribes to EventBus for FontDownloadEvent;
 * every registered holder receives every event and reacts only to its own font type, growing a
 * progress bar and, at 100, saving the font and posting a recreate event. Selecting a downloaded
 * font posts the same event, unregisters all tracked holders and finishes the activity.
 * registeredHolders records which holders are on EventBus so they can be removed together.
 */
package com.zalratec.vmnovel.ui.activity.fontsettings

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.FontData
import com.zalratec.vmnovel.data.entity.FontDownloadEvent
import com.zalratec.vmnovel.ui.service.DownloadFontService
import com.zalratec.vmnovel.utils.manager.EventManager
import com.zalratec.vmnovel.utils.manager.FontManager
import com.zalratec.vmnovel.utils.manager.PrefsManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * An Activity is needed because rows call finish and isFinishing on it.
 */
class FontListAdapter(private val context: Activity) : RecyclerView.Adapter<FontListAdapter.FontViewHolder>() {

    /**
     * Replaced wholesale by replaceFonts; rows index into it by adapter position.
     */
    private val fonts = mutableListOf<FontData>()
    private val inflater = LayoutInflater.from(context)
    /**
     * A set, so calling registerBus repeatedly on one holder records it once.
     */
    private val registeredHolders = mutableSetOf<FontViewHolder>()

    override fun onBindViewHolder(holder: FontViewHolder, position: Int) {
        holder.bind(fonts[position])
        // Registration happens on every bind and on every attach, and is paired with
        // unregisterBus in onViewDetachedFromWindow.
        holder.registerBus()
    }

    /**
     * Re-registers holders that come back on screen without being rebound.
     */
    override fun onViewAttachedToWindow(holder: FontViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.registerBus()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontViewHolder {
        val view = inflater.inflate(R.layout.it_font, parent, false)
        return FontViewHolder(view)
    }

    override fun onViewDetachedFromWindow(holder: FontViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.unregisterBus()
    }

    /**
     * The elements are copied into the adapter's own list, so later changes to the passed list are
     * not seen until the next call.
     */
    fun replaceFonts(list: MutableList<FontData>) {
        fonts.clear()
        fonts.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return fonts.size
    }


    /**
     * Inner, so rows can reach the activity, registeredHolders and notifyDataSetChanged of the
     * adapter.
     */
    inner class FontViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        /**
         * Null until the first bind; both click handlers do nothing before then.
         */
        private var font: FontData? = null

        private var nameView: TextView = itemView.findViewById(R.id.tv_font)
        private var fontIcon: ImageView = itemView.findViewById(R.id.iv_font)
        private var checkIcon: ImageView = itemView.findViewById(R.id.iv_right)
        private var rightText: TextView = itemView.findViewById(R.id.tv_right)
        private var progressBar: View = itemView.findViewById(R.id.view_progress)

        init {
            itemView.setOnClickListener(this)
            // The download label has its own listener, so a tap on it starts a download instead of
            // trying to select the font.
            rightText.setOnClickListener(this::startFontDownload)
        }

        fun bind(item: FontData) {
            font = item
            val type = item.type
            when {
                // Only the system font shows text; the other types blank the name and show a
                // preview drawable.
                type == FontManager.XITONG -> {
                    nameView.text = item.name; fontIcon.visibility = View.GONE
                }
                type == FontManager.SIYUAN_HEITI -> {
                    nameView.text = ""; fontIcon.visibility = View.VISIBLE; fontIcon.setImageResource(
                    R.drawable.ic_read_font_heiti
                )
                }
                type == FontManager.FANGZHENG_XINKAI -> {
                    nameView.text = ""; fontIcon.visibility = View.VISIBLE; fontIcon.setImageResource(
                    R.drawable.ic_read_font_kaiti
                )
                }
                type == FontManager.FANGZHENG_XINSONG -> {
                    nameView.text = ""; fontIcon.visibility = View.VISIBLE; fontIcon.setImageResource(
                    R.drawable.ic_read_font_songti
                )
                }
                type == FontManager.FANGZHENG_ZHUNYUAN -> {
                    nameView.text = ""; fontIcon.visibility = View.VISIBLE; fontIcon.setImageResource(
                    R.drawable.ic_read_font_zhuanyuan
                )
                }
                type == FontManager.YAPI -> {
                    nameView.text = ""; fontIcon.visibility = View.VISIBLE; fontIcon.setImageResource(
                    R.drawable.ic_read_font_yapi
                )
                }
                type == FontManager.MIAOWU -> {
                    nameView.text = ""; fontIcon.visibility = View.VISIBLE; fontIcon.setImageResource(
                    R.drawable.ic_read_font_miaowuti
                )
                }
                type == FontManager.WENQUANYI -> {
                    nameView.text = ""; fontIcon.visibility = View.VISIBLE; fontIcon.setImageResource(
                    R.drawable.ic_read_font_wenquanyi
                )
                }
                type == FontManager.HUAKANGSHAONV -> {
                    nameView.text = ""; fontIcon.visibility = View.VISIBLE; fontIcon.setImageResource(
                    R.drawable.ic_read_font_huakangshaonv
                )
                }
            }
            // Checked in order: absence wins over selection, so a missing font always shows the
            // download label.
            if (!FontManager.isExist(item.type)) {
                checkIcon.visibility = View.GONE
                rightText.visibility = View.VISIBLE
            } else if (FontManager.isSelected(item.type)) {
                checkIcon.visibility = View.VISIBLE
                rightText.visibility = View.GONE
            } else {
                checkIcon.visibility = View.GONE
                rightText.visibility = View.GONE
            }
        }

        override fun onClick(v: View?) {
            font?.let {
                // Taps on fonts that are missing or already selected are ignored.
                if (FontManager.isExist(it.type) && !FontManager.isSelected(it.type)) {
                    FontManager.setCurrentFont(it.type)
                    EventManager.postRecreateReadEvent()
                    notifyDataSetChanged()
                    // Iterating a copy matters because unregisterBus removes the holder from
                    // registeredHolders during the loop.
                    registeredHolders.toList().forEach { holder -> holder.unregisterBus() }
                    context.finish()
                }
            }
        }

        private fun startFontDownload(v: View?) {
            font?.let {
                if (!FontManager.isExist(it.type))
                    DownloadFontService.start(context, it)
            }
        }

        /**
         * MAIN delivery keeps the layout changes on the UI thread.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onDownload(event: FontDownloadEvent) {
            font?.let {
                // Events for other font types pass through every holder and are ignored here.
                if (event.type == it.type) {
                    val layouParams = progressBar.layoutParams
                    // Multiplying before dividing keeps integer precision: progress 40 on a 500 px
                    // row gives 40 * 500 / 100 = 200 px, whereas dividing first would give 0.
                    layouParams?.width = event.progress * itemView.width / 100
                    progressBar.layoutParams = layouParams
                    // At completion the bar collapses to zero width and the font is stored through
                    // PrefsManager.setReadFont rather than FontManager.setCurrentFont.
                    if (event.progress == 100) {
                        layouParams?.width = 0
                        progressBar.layoutParams = layouParams
                        PrefsManager.setReadFont(it.type)
                        EventManager.postRecreateReadEvent()
                        notifyDataSetChanged()
                    }
                }
            }
        }

        fun registerBus() {
            // Once the activity is finishing, rebinds after the select-and-finish path no longer
            // put holders back on EventBus.
            if (context.isFinishing) return
            // EventBus throws if the same subscriber is registered twice, so the check guards the
            // repeated bind and attach calls.
            if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
            registeredHolders.add(this)
        }

        fun unregisterBus() {
            EventBus.getDefault().unregister(this)
            registeredHolders.remove(this)
        }
    }
}
