package com.zalratec.vmnovel.ui.activity.main.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.f_2
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.databinding.FgPlayerBinding
import com.zalratec.vmnovel.mvvmhabit.base.BaseFragment
import com.zalratec.vmnovel.utils.FunUtils
import u0.j_2
import w0.e_2

class PlayerFragment : BaseFragment<FgPlayerBinding, PlayerFgViewModel>() {
    companion object {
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
        binding.titleBar.setPadding(0, f_2.j(), 0, 0)
        if (FunUtils.isDarkTheme()) {
            binding.titleBar.background = createColorDrawable(R.color._21272E)
        }
        binding.ivBack.visibility = View.GONE

        // f reloads from page 1, and n requests the next page.
        binding.refreshLayout.h0(object :e_2{
            override fun f(refreshLayout: j_2) {
                viewModel.loadPlayerBooks()
                binding.refreshLayout.v(500)
            }

            override fun n(refreshLayout: j_2) {
                viewModel.loadPlayerBooks(false)
                binding.refreshLayout.Q(500)
            }

        })

        val recyclerView=binding.mRecyclerView
        viewModel.setupGrid(recyclerView)

        // Null values are ignored, and the no-data container follows the list's emptiness.
        viewModel.noData.observeForever { if (it != null) binding.layoutNoData.noDataContainer.setVisibility(if (it) View.VISIBLE else View.GONE) }
        // The inverse of noMoreData is passed, so true means more pages may follow.
        viewModel.noMoreData.observeForever { if(it!=null) binding.refreshLayout.f0(!it) }

        binding.layoutNoData.btnRetry.setOnClickListener { v ->
            viewModel.loadPlayerBooks()
        }

        // The first load is a refresh, starting at page 1.
        viewModel.loadPlayerBooks()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // When the tab is shown again, retry only while no load has succeeded yet.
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
