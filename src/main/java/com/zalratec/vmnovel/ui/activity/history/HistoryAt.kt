/*
 * A reading-history screen: the activity wires up the title bar, the list and pull-to-refresh, and
 * renders whatever list HistoryViewModel publishes. Clearing asks for confirmation and then goes
 * through the view model. Both the first load and a refresh call loadHistory, which publishes the
 * local list and publishes again after the server sync.
 */
package com.zalratec.vmnovel.ui.activity.history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.databinding.HistoryBinding
import com.zalratec.vmnovel.mvvmhabit.base.BaseAt
import com.zalratec.vmnovel.utils.DialogUtils

class HistoryAt : BaseAt<HistoryBinding, HistoryViewModel>() {

    private lateinit var adapter: HistoryAdapter

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            // A null context starts nothing.
            context?.startActivity(Intent(context, HistoryAt::class.java))
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.at_history

    override fun initVariableId(): Int = 2

    override fun getPageName(): String = "阅读历史"

    override fun initView() {
        binding.titleBar.titleText.text = "阅读历史"
        binding.titleBar.leftText.text = "返回"
        binding.titleBar.leftText.setOnClickListener { finish() }
        binding.titleBar.rightText.text = "清空"
        binding.titleBar.rightText.setOnClickListener {
            // Records are cleared only after the user confirms in the dialog.
            DialogUtils.showCommonDialog(this, "删除提示", "确认清空全部阅读记录？", { dialog, _ ->
                viewModel.clearHistory()
                dialog.dismiss()
            })
        }
        adapter = HistoryAdapter(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { viewModel.loadHistory() }
    }

    override fun initData() {
        viewModel.histories.observe(this) {
            // Every published list ends the refresh animation, whether it came from the local read
            // or from after the sync.
            binding.refreshLayout.finishRefresh()
            adapter.setData(it)
            // A null list and an empty list both show the empty view.
            if (it.isNullOrEmpty()) showEmpty() else binding.emptyView.visibility = View.GONE
        }
        viewModel.loadHistory()
    }

    fun showEmpty() {
        binding.emptyView.visibility = View.VISIBLE
    }
}
