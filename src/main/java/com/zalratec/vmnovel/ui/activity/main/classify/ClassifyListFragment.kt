/*
 * Shows a grid of classifications whose source is chosen by the typeId argument, stored as
 * viewModel.limit. loadByType maps limit 5 to loadClassify with the stored gender, 8 to
 * loadClassify(0), and any other value to loadCommonClassify("6"). The title bar appears only
 * inside ClassifyRankAt. Data loads in initView, again when shown while isFirstLoad is set, and on
 * retry from the no-network panel.
 */
package com.zalratec.vmnovel.ui.activity.main.classify

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.BarUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.databinding.FragmentClassifyListBinding
import com.zalratec.vmnovel.mvvmhabit.base.BaseFragment
import com.zalratec.vmnovel.ui.activity.classify.ClassifyRankAt
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import androidx.lifecycle.Observer

class ClassifyListFragment : BaseFragment<FragmentClassifyListBinding, ClassifyViewModel>() {

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fg_classify_5
    }

    companion object {
        /**
         * Defaults give typeId 5, so a fragment made with no parameters loads by the stored
         * gender.
         */
        fun newInstance(type:Int = 5,typeName:String="分类"): ClassifyListFragment {
            val fragment=ClassifyListFragment()
            val args = Bundle()
            args.putInt("typeId",type)
            args.putString("typeName",typeName)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView() {
        super.initView()
        binding.rootLayout.setPadding(0,BarUtils.getStatusBarHeight(),0,0)
        if (FunUtils.isDarkTheme()) {
            binding.rootLayout.background = getDrawableById(R.color._21272E)
        }
        // The fallback here is 6, not 5 as in newInstance: a fragment created without arguments
        // has limit 6 and takes the loadCommonClassify("6") branch.
        val type = arguments?.getInt("typeId", 6) ?: 6
        viewModel.limit = type

        // The is check is false when activity is null, so a detached fragment takes the
        // hidden-title branch.
        if (activity is ClassifyRankAt) {
            binding.titleBar.visibility = View.VISIBLE
            binding.titleBar.setOnClickLeftListener { activity?.finish() }
            val bookTypeName =
                arguments?.getString("typeName")
            bookTypeName?.let {
                binding.titleBar.setTitle(bookTypeName)
            }
            if (FunUtils.isDarkTheme()) {
                binding.titleBar.background = ContextCompat.getDrawable(context!!,R.color._2A313A)
                binding.titleBar.setLeftSrc(R.drawable.ic_login_back)
            }
        } else {
            binding.titleBar.visibility = View.GONE
        }
        // Pull-to-refresh does not reload data. onRefresh only calls finishRefresh(500) on the refresh layout.
        binding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        // loadByType reads viewModel.limit, so it must run after the limit is set above.
        loadByType()
        viewModel.configureGrid(binding.mRecyclerView)
        // Bound to viewLifecycleOwner, so the observer goes away with the view.
        viewModel.noData.observe(viewLifecycleOwner, Observer {
            updateLoading(it)
        })

        binding.includeNoNet.tvbutton.setOnClickListener {
            onRetryClick(it)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Reloads on show only while the view model still reports isFirstLoad.
            if (viewModel.isFirstLoad) {
                loadByType()
            }
        }
    }

    private fun updateLoading(show: Boolean?){
        show?.let {
            binding.includeNoNet.rlRoot.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    private fun onRetryClick(view: View){
        loadByType()
    }


    private fun onRefresh(refreshLayout: RefreshLayout) {
        binding.refreshLayout.finishRefresh(500)
    }

    override fun getVariableId(): Int {
        return 2
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Example: limit 8 calls loadClassify(0); limit 5 passes PrefsManager.getCateSex(); limit 6 or
     * any other value falls to the else branch.
     */
    fun loadByType(){
        when (viewModel.limit) {
            5 -> {
                viewModel.loadClassify(PrefsManager.getCateSex())
            }

            8 -> {
                viewModel.loadClassify(0)
            }

            else -> {
                viewModel.loadCommonClassify("6")
            }
        }
    }
}
