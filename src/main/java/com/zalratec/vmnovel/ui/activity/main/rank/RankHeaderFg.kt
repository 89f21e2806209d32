/*
 * Shows one ranking page for the saved category gender from RankViewModel, with an
 * empty/no-network layout and a retry button. Loading starts in initViewObservable when the
 * "isAct" argument is true; otherwise it starts when the fragment is un-hidden.
 */
package com.zalratec.vmnovel.ui.activity.main.rank

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.BarUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.databinding.FgRankBinding
import com.zalratec.vmnovel.mvvmhabit.base.BaseFragment
import com.zalratec.vmnovel.utils.manager.PrefsManager

@SuppressLint("ValidFragment")
class RankHeaderFg : BaseFragment<FgRankBinding, RankViewModel>() {

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fg_rank
    }

    /**
     * The retry button and both load paths read PrefsManager.getCateSex() at call time, so a
     * changed preference applies on the next load.
     */
    override fun initViewObservable() {
        binding.rootLayout.setPadding(0, BarUtils.getStatusBarHeight(),0,0)

        viewModel.noData.observe(viewLifecycleOwner) {
            if(it!=null){
                binding.emptyExceptionLayout.rlRoot.visibility = if (it) View.VISIBLE else View.GONE
            }
        }

        binding.emptyExceptionLayout.tvbutton.setOnClickListener {
            viewModel.loadClassify(PrefsManager.getCateSex())
        }

        if(!arguments!!.getBoolean("isAct")){
            binding.rootLayout.setPadding(0, BarUtils.getStatusBarHeight(),0,0)
        } else {
            // Hosted alone by ClassifyRankAt, the page is never shown by a tab switch: it loads here.
            viewModel.loadClassify(PrefsManager.getCateSex())
        }
    }

    /**
     * Loads when the page becomes visible, but only while viewModel.isFirstLoad is true, so
     * showing the page again does not refetch once that flag is false.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && viewModel.isFirstLoad) {
            viewModel.loadClassify(PrefsManager.getCateSex())
        }
    }

    override fun getViewType() = 2
}
