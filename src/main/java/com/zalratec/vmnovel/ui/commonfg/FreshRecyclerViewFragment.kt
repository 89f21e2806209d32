/*
 * Shows a list screen whose view model is configured from the fragment arguments, then loads page
 * 1 right away only for positions 0 and 1 and records that in hasLoaded. A retry layout follows
 * the view model's load-failed flag, and its button reloads page 1. Visibility changes from either
 * onHiddenChanged or setUserVisibleHint are forwarded to the view model's onVisible.
 */
package com.zalratec.vmnovel.ui.commonfg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.databinding.RecyclerViewRefreshBinding
import com.zalratec.vmnovel.mvvmhabit.base.BaseFragment
import com.zalratec.vmnovel.utils.FunUtils

class FreshRecyclerViewFragment : BaseFragment<RecyclerViewRefreshBinding, FreshRecyclerViewVM>() {

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fg_recyclerview_refresh
    }

    override fun initView() {
        if (FunUtils.isDarkTheme()) {
            mBinding.container.setBackgroundResource(R.color._21272E)
        }

        // The arguments!! calls throw if the fragment was created without an arguments bundle, and
        // a missing block_id reads as 0.
        mViewModel.setBlockId(arguments!!.getInt("block_id"))
        // A missing or null resource_from becomes an empty string, which is what the two-argument
        // getString calls below also return.
        mViewModel.setResourceFrom(arguments!!.getString("resource_from") ?: "")
        mViewModel.setUserAction(arguments!!.getString("user_action", ""))
        mViewModel.setExposureTag(arguments!!.getString("exposureTag", ""))
        // A missing position defaults to -1, which matches neither eager-load case below.
        mViewModel.setPosition(arguments!!.getInt("position", -1))
        mViewModel.setRecyclerView(mBinding.recyclerView)

        if (mViewModel.getPosition() == 0 || mViewModel.getPosition() == 1) {
            loadFirstPage()
            hasLoaded = true
        }

        //如果失败了显示重试布局
        mViewModel.getLoadFailed().observe(viewLifecycleOwner) {
            // A null value is ignored, so the retry layout keeps its current visibility.
            it?.apply {
                mBinding.noNet.rlRoot.visibility = if (this) View.VISIBLE else View.GONE
            }
        }

        // Retry always restarts from page 1, not from the page that failed.
        mBinding.noNet.tvbutton.setOnClickListener { mViewModel.loadPage(1) }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isHidden()) {
            mViewModel.onVisible()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            mViewModel?.onVisible()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getBindingVariable(): Int {
        return 2
    }

    override fun loadFirstPage() {
        mViewModel.loadPage(1)
    }
}
