/*
 * Shows a dialog where a reader reports a chapter problem by picking one of four fixed reasons in
 * a two-column grid, by typing a message, or both. Taps on the grid go through toggleReason, which
 * keeps at most one entry in selectedReasons and restyles the tapped cells. Both toggleReason and
 * the text watcher recolour the submit button by whether a reason or text is present. Submitting
 * builds a form map from the reason, the message and the book fields in bookMap, and sends it
 * through BookApi.feedback. A successful response, or the repair button, posts a
 * ChapterRefreshEvent on the default EventBus and closes the dialog.
 */
package com.zalratec.vmnovel.ui.activity.feedback

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.BaseBean
import com.zalratec.vmnovel.data.entity.ChapterRefreshEvent
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.ScreenUtils
import com.zalratec.vmnovel.utils.SimpleTextWatcher
import com.zalratec.vmnovel.utils.manager.PrefsManager

import org.greenrobot.eventbus.EventBus

/**
 * bookMap is read only for the keys "book_id", "chapters_id" and "chapter_name"; a missing key is
 * sent as an empty string.
 */
class BookFeedbackDg (context: Context, private val bookMap: HashMap<String, String>) : Dialog(context) {

    /**
     * The order of this list fixes the grid order, so an adapter position is also an index into
     * it.
     */
    private var reasons = listOf<String>("章节重复", "内容空白", "缺少上一章", "乱码或错乱")

    /**
     * Keyed by adapter position. toggleReason removes any old entry before adding one, so this map
     * never holds more than one entry.
     */
    private var selectedReasons: HashMap<Int, String> = hashMapOf()

    private var titleAdapter: TitleAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window feature request has to come before setContentView, so it runs ahead of the
        // layout being set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.dg_book_feedback)

        // With two columns, even positions fall in the left column and odd positions in the right.
        findViewById<RecyclerView>(R.id.rv_feedback).layoutManager = GridLayoutManager(context, 2)
        findViewById<RecyclerView>(R.id.rv_feedback).addItemDecoration(ItemSpacingDecoration())
        titleAdapter = TitleAdapter()
        titleAdapter?.bindToRecyclerView(findViewById(R.id.rv_feedback))
        titleAdapter?.replaceData(reasons)
        titleAdapter?.setOnItemClickListener { adapter, view, position ->
            toggleReason(position)
        }

        findViewById<TextView>(R.id.tv_repair).setOnClickListener {
            EventBus.getDefault().post(ChapterRefreshEvent())
            dismiss()
        }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            submitFeedback()
        }
        findViewById<RelativeLayout>(R.id.rl_closeBtn).setOnClickListener {
            dismiss()
        }
        findViewById<EditText>(R.id.etInput).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // The button goes grey only when the text is empty and no reason is selected;
                // either one alone turns it green.
                if (TextUtils.isEmpty(s?.toString()) && selectedReasons.size == 0) {
                    findViewById<TextView>(R.id.tv_submit).setBackgroundResource(R.drawable.sp_grey_status_5)
                    findViewById<TextView>(R.id.tv_submit).setTextColor(context.resources.getColor(R.color._666666))
                } else {
                    findViewById<TextView>(R.id.tv_submit).setBackgroundResource(R.drawable.sp_green_status_5)
                    findViewById<TextView>(R.id.tv_submit).setTextColor(context.resources.getColor(R.color.white))
                }
            }
        })
    }

    private fun toggleReason(index: Int) {
        if (index < 0) return
        // A tap on the reason that is already selected skips this block, so it stays selected;
        // nothing here deselects a reason.
        if (!selectedReasons.containsKey(index)) {
            // Only one reason is selected at a time: reset the previously selected one
            if (selectedReasons.size != 0) {
                // Since the map holds at most one entry, the first key found is the currently
                // selected position.
                var key = 0
                for (i in selectedReasons.keys) {
                    key = i
                    break
                }
                val previous = titleAdapter?.getViewByPosition(key, R.id.text) as TextView
                previous.setTextColor(context.resources.getColor(R.color._666666))
                previous.setBackgroundResource(R.drawable.sp_stroke_divider4)
                selectedReasons.remove(key)
            }
            val current = titleAdapter?.getViewByPosition(index, R.id.text) as TextView
            current.setTextColor(context.resources.getColor(R.color.colorPrimary))
            current.setBackgroundResource(R.drawable.sp_primary_stroke_5)
            selectedReasons[index] = reasons[index]
        }
        // A tap with index 0 or more always leaves one entry here, so in practice this turns the
        // button green. Unlike the text watcher, this check ignores the typed text.
        if (this.selectedReasons.size > 0) {
            findViewById<TextView>(R.id.tv_submit).setBackgroundResource(R.drawable.sp_green_status_5)
            findViewById<TextView>(R.id.tv_submit).setTextColor(context.resources.getColor(R.color.white))
        } else {
            findViewById<TextView>(R.id.tv_submit).setBackgroundResource(R.drawable.sp_grey_status_5)
            findViewById<TextView>(R.id.tv_submit).setTextColor(context.resources.getColor(R.color._666666))
        }
    }

    private fun submitFeedback() {
        val text = findViewById<EditText>(R.id.etInput).text.toString()
        // The grey button still takes clicks, so this early return is what stops an empty report
        // from being sent.
        if (selectedReasons.size == 0 && TextUtils.isEmpty(text)) return
        // With one reason selected, the values collection prints as the label inside square
        // brackets; the substring on the next line keeps only the label. With none selected,
        // content becomes an empty string.
        var content = selectedReasons.values.toString()
        // Strip the surrounding brackets of the collection's string form
        content = if (!selectedReasons.size.equals(0)) content.substring(1, content.length - 1) else ""
        val map = hashMapOf<String, String>()
        map.put("content", content)
        // The contact field joins the app ID and the user uid by plain string concatenation, with
        // no separator.
        map.put("contact", FunUtils.getAppID() + PrefsManager.getUserUid())
        map.put("type", 1.toString())
        map.put("book_id", bookMap.get("book_id") ?: "")
        map.put("chapters_id", bookMap.get("chapters_id") ?: "")
        map.put("chapter_name", bookMap.get("chapter_name") ?: "")
        map.put("message", text)
        // The outcome of the request comes back in onFinish below.
        BookApi.getInstance().feedback(null, map).subscribe(object : SimpleSubscriber<BaseBean>() {
            override fun onFinish(b: Boolean, bean: BaseBean?, throwable: Throwable?) {
                super.onFinish(b, bean, throwable)
                // The toast, the refresh event and dismiss wait for the server's response and
                // only happen when the request succeeds.
                if (b && FunUtils.isSuccess(bean?.code)) {
                    EventBus.getDefault().post(ChapterRefreshEvent())
                    ToastUtils.showShort("章节报错成功")
                    dismiss()
                } else {
                    ToastUtils.showShort("章节报错失败")
                }
            }

            // Gives SimpleSubscriber BaseBean as the class for the response.
            override fun getClassType(): Class<BaseBean> {
                return BaseBean::class.java
            }
        })
    }

    /**
     * convert only sets the label text. Selection colours are never set here; toggleReason applies
     * them directly to the cell views.
     */
    inner class TitleAdapter: BaseQuickAdapter<String, BaseViewHolder>(R.layout.it_book_feedback) {

        override fun convert(helper: BaseViewHolder, item: String) {
            helper.setText(R.id.text, item)
        }
    }

    private class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)

            // Even positions (left column) get a 5dp right inset and odd positions get a 5dp left
            // inset, which leaves a 10dp gap between the columns. For example, position 3 is odd,
            // so it gets outRect.left = 5dp.
            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                outRect.right = ScreenUtils.dpToPxInt(5f)
            } else {
                outRect.left = ScreenUtils.dpToPxInt(5f)
            }
        }
    }
}
