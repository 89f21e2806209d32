/*
 * Classification page that loads its data through the view model's loadClassify, using the
 * category gender stored in PrefsManager. When the isAct argument is true it shows a title bar
 * that finishes the activity and loads at once. Otherwise it hides the bar and loads when
 * onHiddenChanged reports it shown while the view model's isFirstLoad is set. The view model's
 * noData flag toggles a retry panel, which reloads with the same gender value.
 */
package com.zalratec.vmnovel.ui.activity.main.classify

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.BarUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.databinding.FragmentClassifyBinding
import com.zalratec.vmnovel.mvvmhabit.base.BaseFragment
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager

@SuppressLint("ValidFragment")
class ClassifyFragment : BaseFragment<FragmentClassifyBinding, ClassifyViewModel>() {
    /**
     * Starts at 1 and is replaced in initView by PrefsManager.getCateSex(); both the first load
     * and retries use it.
     */
    var cateSex: Int = 1

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fg_classify
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // onHiddenChanged fires only on show/hide transactions, and it loads only while
            // isFirstLoad is still set.
            if (viewModel.isFirstLoad) {
                viewModel.loadClassify(cateSex)
            }
        }
    }

    override fun initView() {
        // In dark theme the title bar is pushed below the status bar and given darker colours and
        // a different back icon.
        if (FunUtils.isDarkTheme()){
            (binding.titleBar.layoutParams as LinearLayout.LayoutParams).topMargin = BarUtils.getStatusBarHeight()
            binding.rlRoot.background=ContextCompat.getDrawable(context!!,R.color._21272E)
            binding.titleBar.background=ContextCompat.getDrawable(context!!,R.color._2A313A)
            binding.titleBar.setLeftSrc(R.drawable.ic_login_back)
        }
        binding.rlRoot.setPadding(0,BarUtils.getStatusBarHeight(),0,0)
        // Missing arguments and a missing key both give 5, which becomes the view model's limit.
        val type= arguments?.getInt("typeId", 5)?:5
        viewModel.limit = type

        cateSex= PrefsManager.getCateSex()
        // Bound to viewLifecycleOwner, so the observer is dropped with the view and onDestroyView
        // needs no removal.
        viewModel.noData.observe(viewLifecycleOwner){
            updateLoading(it)
        }
        binding.noNetBinding.tvbutton.setOnClickListener {
            onRetryClick(it)
        }

        val bookTypeName = arguments?.getString("typeName")
        bookTypeName?.let{
            binding.titleBar.setTitle(bookTypeName)
        }
        val isAct = arguments?.getBoolean("isAct") ?: false
        if (isAct) {
            binding.titleBar.visibility = View.VISIBLE
            binding.titleBar.setOnClickLeftListener { activity?.finish() }
            viewModel.loadClassify(cateSex)
        } else {
            binding.titleBar.visibility = View.GONE
            // With the title bar hidden, the content layout also gets status-bar top padding.
            binding.contentLayout.setPadding(0,BarUtils.getStatusBarHeight(),0,0)
        }

    }


    private fun updateLoading(show: Boolean?){
        show?.let {
            binding.noNetBinding.rlRoot.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    private fun onRetryClick(view: View){
        viewModel.loadClassify(cateSex)
    }

    override fun getVariableId(): Int {
        return 2
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
