/*
 * Shows a bottom sheet listing four fixed source names, with the book name on each row and the
 * stored choice highlighted. Tapping a different source saves it under "changeSource", posts
 * ChangeSourceEvent (which the reading screen answers by reloading the current chapter) and closes
 * the sheet. Tapping the source already chosen does nothing, and the sheet stays open.
 */
package com.zalratec.vmnovel.ui.activity.read.changesource

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.ChangeSourceEvent
import org.greenrobot.eventbus.EventBus

class ReadChangeSourceDg(context: Context, var bookName:String) : Dialog(context) {

    /**
     * Read once when the dialog is built, so both the highlight and the comparison on tap use this
     * value, not anything saved while the dialog is open.
     */
    private val savedSource:String = SPUtils.getInstance().getString("changeSource", "31小说")

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features have to be requested before content is set, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dg_change_source_layout)
        val window = window
        if(window != null) {

            // The sheet is anchored to the bottom, spans the full width, fits its content and dims
            // what is behind it to 0.4.
            window?.run {
                setBackgroundDrawableResource(android.R.color.transparent)
                setGravity(Gravity.BOTTOM)
                window.setWindowAnimations(R.style.bottom_menu_animation)
                val wlp = attributes
                wlp.dimAmount = 0.4f
                attributes = wlp
                addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            }
        }
        setCanceledOnTouchOutside(true)

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        val adp = SourceAdp()
        adp.bindToRecyclerView(findViewById(R.id.recyclerView))
        adp.setOnItemClickListener { _, _, position ->
            val data = adp.getItem(position) as String
            // The comparison is against the value loaded when the dialog was built. Saving happens
            // before the event is posted, so the reload reads the new source.
            if(data != savedSource) {
                SPUtils.getInstance().put("changeSource", data)
                EventBus.getDefault().post(ChangeSourceEvent())

                dismiss()
            }
        }

        val data = ArrayList<String>()
        data.add("31小说")
        data.add("新笔趣阁")
        data.add("八一中文网")
        data.add("笔趣看")

        adp.replaceData(data)

    }

    inner class SourceAdp : BaseQuickAdapter<String, BaseViewHolder>(R.layout.dg_change_source_layout_it){
        val commonColor = ContextCompat.getColor(context, R.color.common_h1)
        val primaryColor = ContextCompat.getColor(context, R.color.colorPrimary)

        override fun convert(helper: BaseViewHolder, item: String?) {
            // The row of the stored source gets the primary colour, and the two toggles swap, so
            // exactly one marker row differs from the others.
            if(item == savedSource) {
                helper.setTextColor(com.wenquge.media.red.R.id.tvBookName, primaryColor)
                helper.setTextColor(R.id.tvSource, primaryColor)
                helper.setGone(R.id.tvChangeSource, false)
                helper.setGone(R.id.cbChangeSource, true)
            } else {
                helper.setTextColor(com.wenquge.media.red.R.id.tvBookName, commonColor)
                helper.setTextColor(R.id.tvSource, commonColor)
                helper.setGone(R.id.tvChangeSource, true)
                helper.setGone(R.id.cbChangeSource, false)
            }
            helper.setText(com.wenquge.media.red.R.id.tvBookName, "新："+bookName)
            helper.setText(R.id.tvSource, item)
        }

    }
}
