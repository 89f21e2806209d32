/*
 * Hosts two ClassifyFragment2 pages, gender 1 and gender 2, in one container with a male/female
 * toggle. Both pages are added to the child fragment manager at once, with index 0 shown. Each
 * button sets the checked states and text sizes of both buttons and shows its page while hiding
 * the other. If the stored category gender is 2, the female button is clicked in code at start so
 * the state and the visible page match.
 */
package com.zalratec.vmnovel.ui.activity.main.classify

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.BarUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.databinding.FragmentClassifyRankBinding
import com.zalratec.vmnovel.mvvmhabit.base.BaseFragment
import com.zalratec.vmnovel.ui.activity.classify.ClassifyRankAt
import com.zalratec.vmnovel.ui.activity.classify.ClassifyRankVM
import com.zalratec.vmnovel.utils.manager.PrefsManager

class ClassifyRankFragment : BaseFragment<FragmentClassifyRankBinding, ClassifyRankVM>() {
    /**
     * List order matters: index 0 is the gender-1 page and index 1 the gender-2 page, matching the
     * showHide indices below.
     */
    var fragments: MutableList<Fragment> = mutableListOf()
    override fun getLayoutId(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fg_classifyrank_2
    }

    override fun initData() {
        // The back icon is shown only inside ClassifyRankAt; activity!! throws if the fragment is
        // detached.
        if(activity!! is ClassifyRankAt){
            binding.ivBack.visibility=View.VISIBLE
        }
        binding.titleBar.setPadding(0,BarUtils.getStatusBarHeight(),0,0)
        val fragment1 = ClassifyFragment2().apply {
            val bundle=Bundle()
            bundle.putInt("gender",1)
            arguments=bundle
        }
        val fragment2 = ClassifyFragment2().apply {
            val bundle=Bundle()
            bundle.putInt("gender",2)
            arguments=bundle
        }
        fragments.add(fragment1)
        fragments.add(fragment2)

        // The host's manager is still creating this page, so the pages go to the child manager.
        FragmentUtils.add(
            childFragmentManager,
            fragments,
            binding.flContainer.id,0
        )

        binding.rbMale.setOnClickListener {
            binding.rbMale.isChecked = true
            binding.rbMale.textSize = 20f
            binding.rbFemale.isChecked = false
            binding.rbFemale.textSize = 16f
            // showHide(0, fragments) shows the page at index 0 and hides every other page in the
            // list.
            FragmentUtils.showHide(0, fragments)
        }
        binding.rbFemale.setOnClickListener {
            binding.rbMale.isChecked = false
            binding.rbMale.textSize = 16f
            binding.rbFemale.isChecked = true
            binding.rbFemale.textSize = 20f
            FragmentUtils.showHide(1, fragments)
        }

        if (PrefsManager.getCateSex()== 2){
            // performClick runs the female listener, so the buttons and the shown page change
            // together.
            binding.rbFemale.performClick()
        }
    }

    override fun getVariableId(): Int {
        return 2
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
