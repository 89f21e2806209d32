/*
 * Hosts the audiobook tab: it pads the title bar below the status bar, connects the refresh
 * layout, grid and empty view to PlayerFgViewModel, and starts the first load in initData. The
 * view model's noData and noMoreData events control the no-network panel and whether load-more is
 * enabled. When the tab becomes visible again, it retries loading only if no request has succeeded
 * yet.
 */
package com.zalratec.vmnovel.ui.activity.main.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.BarUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.databinding.FgPlayerBinding
import com.zalratec.vmnovel.mvvmhabit.base.BaseFragment
import com.zalratec.vmnovel.utils.FunUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class PlayerFragment : BaseFragment<FgPlayerBinding, PlayerFgViewModel>() {
    companion object {
        /**
         * typeName is passed through the arguments Bundle and defaults to a fixed label.
         */
        fun newInstance(typeName: String="有声书"): PlayerFragment {
            val fragment = PlayerFragment()
            val bundle = Bundle()
            bundle.putString("typeName", typeName)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initData() {
        super.initData()
        // The top padding equals the status bar height, so the title content sits below the status
        // bar.
        binding.titleBar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        if (FunUtils.isDarkTheme()) {
            binding.titleBar.background = createColorDrawable(R.color._21272E)
        }
        binding.titleBar.setLeftSrcVisiable(false)

        // onRefresh reloads from page 1, and onLoadMore requests the next page.
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.loadPlayerBooks()
                // finishRefresh(500) ends the spinner after a fixed delay, regardless of when the
                // request actually completes.
                binding.refreshLayout.finishRefresh(500)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Passing false keeps pn as it is, so the next page is fetched and appended to the
                // current items.
                viewModel.loadPlayerBooks(false)
                binding.refreshLayout.finishLoadMore(500)
            }

        })

        val recyclerView=binding.recyclerView
        viewModel.setupGrid(recyclerView)

        // Null values are ignored; true shows the no-network panel and false hides it.
        viewModel.noData.observe(viewLifecycleOwner) { if (it != null) binding.noNet.rlRoot.setVisibility(if (it) View.VISIBLE else View.GONE) }
        // A short last page disables load-more, and a later full page enables it again.
        viewModel.noMoreData.observe(viewLifecycleOwner) { if(it!=null) binding.refreshLayout.setEnableLoadMore(!it) }

        binding.noNet.tvbutton.setOnClickListener { v ->
            viewModel.loadPlayerBooks()
        }

        // The initial request is a refresh, so it starts from page 1.
        viewModel.loadPlayerBooks()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Retries only while no load has succeeded; once one has, later visibility changes keep
        // the existing list.
        if(!hidden && viewModel.isFirstLoad){
            viewModel.loadPlayerBooks()
        }
    }

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fg_player
    }

    override fun initVariableId(): Int {
        return 2
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
