/*
 * Shows a feedback dialog where the user ticks genres in a two-column grid and may also type text,
 * then reports each choice as an analytics event. onCreate builds the grid from the fixed genres
 * list through TitleAdapter. Each item click flips that position in selectedItems and shows or
 * hides the row's check mark. On submit, every ticked genre and any typed text are sent as
 * separate events under the same feedback event id, and the dialog then closes whether or not
 * anything was chosen.
 */
package com.zalratec.vmnovel.ui.activity.detail

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.EditText

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalratec.vmnovel.AppConstants
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.mvvmhabit.utils.SpUtils
import com.zalratec.vmnovel.utils.ScreenUtils
import com.zalratec.vmnovel.utils.ToastUtils
import kotlinx.android.synthetic.main.dg_listen_back.*

class PlayerBackDg(context: Context) : Dialog(context) {
    // Order matters: TitleAdapter picks each row's icon by position, so entries 0 to 7 here must
    // line up with the icon cases in convert.
    private val genres = listOf(
        "言情",
        "悬疑",
        "都市",
        "玄幻",
        "武侠",
        "相声",
        "广播剧",
        "图书"
    )

    // Keyed by adapter position, valued by the genre at that position; a key being present means
    // that row is currently ticked.
    private val selectedItems = HashMap<Int, String>()

    private var titleAdapter: TitleAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // A no-title window has to be requested before setContentView adds content, so this call
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        //设置dialog
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        super.onCreate(savedInstanceState)
        //设置Dialog的布局
        setContentView(R.layout.dg_listen_back)
        rv_feedback.layoutManager = GridLayoutManager(context, 2)
        rv_feedback.addItemDecoration(ItemSpacingDecoration())
        titleAdapter = TitleAdapter()
        titleAdapter?.bindToRecyclerView(rv_feedback)
        titleAdapter?.replaceData(genres)
        titleAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, i: Int ->
            onItemClick(adapter, view, i)
        }
        tv_submit.setOnClickListener { v: View -> onSubmitClick(v) }
        rl_closeBtn.setOnClickListener { v: View -> onCloseClick(v) }
        // Stores the current time under this key each time the dialog is created, overwriting the
        // previous value.
        SpUtils.getInstance().put("like_submit_time", System.currentTimeMillis())
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        toggleItem(i)
    }

    private fun onSubmitClick(view: View) {
        submitFeedback()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    // Tapping the same row twice leaves it unselected: tapping position 2 shows its mark and
    // stores the genre at index 2, and tapping it again hides the mark and removes key 2.
    private fun toggleItem(position: Int) {
        if (position < 0) return
        val ivChoice: View =
            titleAdapter?.getViewByPosition(position, R.id.ivChoice) as View
        if (selectedItems.containsKey(position)) {
            ivChoice.visibility = View.GONE
            selectedItems.remove(position)
        } else {
            ivChoice.visibility = View.VISIBLE
            selectedItems[position] = genres[position]
        }
    }

    private fun submitFeedback() {
        // The thank-you toast appears only when at least one genre is ticked; typed text alone
        // closes the dialog without it.
        if (selectedItems.isNotEmpty()) {
            selectedItems.values.forEach {
                XsApp.getInstance().trackEventWithLabel(
                    AppConstants.FEEDBACK_EVENT,
                    it
                )
            }
            ToastUtils.showToast("感谢您的提交")
        }

        //获取输入的文本信息
        val inputString = findViewById<EditText>(R.id.etInput)!!.text.toString()
        //判断是否输入为空
        if (!TextUtils.isEmpty(inputString)) {
            //自定义事件：提交反馈
            XsApp.getInstance().trackEventWithLabel(
                AppConstants.FEEDBACK_EVENT,
                inputString
            )
        }
        // Reached after the typed text has been sent if it has any characters, whitespace
        // included, since TextUtils.isEmpty checks only for null or zero length; the dialog closes
        // in every case, even when nothing was ticked or typed.
        dismiss()
    }

    inner class TitleAdapter() :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.it_player_back) {
        /**
         * Each row gets its genre name and an icon chosen by adapter position, so a position past
         * 7 keeps whatever image its view already had.
         */
        override fun convert(helper: BaseViewHolder, item: String) {
            helper.setText(R.id.tvName, item)
            when (helper.adapterPosition) {
                0 -> helper.setImageResource(com.wenquge.media.red.R.id.ivImg, R.drawable.ic_player_back_yq)
                1 -> helper.setImageResource(com.wenquge.media.red.R.id.ivImg, R.drawable.ic_player_back_xy)
                2 -> helper.setImageResource(com.wenquge.media.red.R.id.ivImg, R.drawable.ic_player_back_ds)
                3 -> helper.setImageResource(com.wenquge.media.red.R.id.ivImg, R.drawable.ic_player_back_xh)
                4 -> helper.setImageResource(com.wenquge.media.red.R.id.ivImg, R.drawable.ic_player_back_wx)
                5 -> helper.setImageResource(com.wenquge.media.red.R.id.ivImg, R.drawable.ic_player_back_xs)
                6 -> helper.setImageResource(com.wenquge.media.red.R.id.ivImg, R.drawable.ic_player_back_gbj)
                7 -> helper.setImageResource(com.wenquge.media.red.R.id.ivImg, R.drawable.ic_player_back_ts)
            }
        }
    }

    // In the two-span grid, even positions fall in the left column and odd positions in the right.
    class ItemSpacingDecoration() : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Even positions get 5dp on their right and odd ones 5dp on their left, so the columns
            // sit 10dp apart while the outer edges get no extra space.
            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                outRect.right = ScreenUtils.dpToPxInt(5f)
            } else {
                outRect.left = ScreenUtils.dpToPxInt(5f)
            }
        }
    }
}
