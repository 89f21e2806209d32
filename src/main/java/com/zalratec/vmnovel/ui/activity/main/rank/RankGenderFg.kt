/*
 * Shows a rank grid for one gender, read from the "gender" argument, which is 1 when absent.
 * loadData and the no-network retry button both call loadClassify with that value, and noData
 * toggles the no-network overlay.
 */
package com.zalratec.vmnovel.ui.activity.main.rank

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.databinding.FgRank2Binding
import com.zalratec.vmnovel.mvvmhabit.base.BaseFragment

@SuppressLint("ValidFragment")
class RankGenderFg : BaseFragment<FgRank2Binding, RankViewModel>() {
    var gender = 0

    override fun getLayoutRes(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fg_rank_2
    }

    override fun getPageType() = 2

    override fun initViews() {
        // Needs a non-null arguments bundle. gender stays 0 until this line runs, and loadData and
        // the retry button pass whatever value it holds.
        gender = arguments!!.getInt("gender", 1)

        viewModel.noData.observe(viewLifecycleOwner) {
            it?.let {
                binding.noNet.rlRoot.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
        binding.noNet.tvbutton.setOnClickListener {
            viewModel.loadClassify(gender)
        }

        // The grid setup for rvRank is handled by the view model.
        viewModel.setupGridLayout(binding.rvRank)
    }

    override fun loadData() {
        viewModel.loadClassify(gender)
    }
}
