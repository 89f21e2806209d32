/*
 * Lists the reader's page-flip modes and lets the user pick one. Each row shows a bean's name,
 * plus a check icon when the bean's type equals the flip style stored in PrefsManager. Tapping a
 * row saves that type, rebinds every row so the icon moves, and posts an event asking the reader
 * to recreate. Rows stay empty until replaceItems supplies the list.
 */
package com.zalratec.vmnovel.ui.activity.readflipmodeselect

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.FIlpModeBean
import com.zalratec.vmnovel.utils.ToastUtils
import com.zalratec.vmnovel.utils.manager.EventManager
import com.zalratec.vmnovel.utils.manager.PrefsManager
import com.zalratec.vmnovel.utils.manager.SettingManager

class FlipModeAdapter(context: Activity): RecyclerView.Adapter<FlipModeAdapter.FlipModeViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Owned by the adapter: replaceItems copies the given entries into it, so later changes to the
     * caller's list do not show here.
     */
    private val items: MutableList<FIlpModeBean> = mutableListOf()


    inner class FlipModeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val nameView: TextView
        private val checkIcon: ImageView
        // Set on every bind; until the first bind it is null and onClick does nothing.
        private var item: FIlpModeBean? = null

        init {
            nameView = itemView.findViewById(R.id.tv_filp)
            checkIcon = itemView.findViewById(R.id.iv_right)

            itemView.setOnClickListener(this)
        }

        fun bind(item: FIlpModeBean) {
            this.item = item
            nameView.text = item.name
            // The stored style is read on every bind rather than cached, so the full rebind after
            // a click moves the check icon to the new row.
            val flipStyle = PrefsManager.getFlipStyle()
            if (item.type == flipStyle) {
                checkIcon.visibility = View.VISIBLE
            } else {
                checkIcon.visibility = View.GONE
            }
        }

        override fun onClick(v: View?) {
            item?.let {
                val manager = SettingManager.getInstance()
                // This check runs before anything is saved, so a rejected tap leaves the stored
                // style, the icons and the reader untouched.
                if (manager.isFullScreenEnable() && it.type == 3) {
                    // 在全屏模式下不支持滚动翻页
                    ToastUtils.showSingleLongToast("设置失败! 全屏翻页 不支持 滚动翻书")
                    return
                }

                PrefsManager.setFlipStyle(it.type)
                // A full refresh is needed because the previously checked row must also lose its
                // icon.
                notifyDataSetChanged()
                EventManager.postRecreateReadEvent()
            }
        }
    }

    fun replaceItems(list: List<FIlpModeBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: FlipModeViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlipModeViewHolder {
        val v = inflater.inflate(R.layout.it_filp, parent, false)
        return FlipModeViewHolder(v)
    }

    override fun onViewDetachedFromWindow(holder: FlipModeViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }
}
