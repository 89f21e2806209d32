/*
 * Builds a ranking screen with two stacked child pages, one for gender 1 and one for gender 2, and
 * switches between them with a pair of radio buttons. initView shows the back button only inside a
 * ClassifyRankAt host. It pads the title bar by the status-bar height, and also the view_layout
 * container when the isAct argument is false. It then adds both RankGenderFg pages to the child
 * manager. The order of the fragments list is the shared contract: index 0 is the gender-1 page
 * and index 1 the gender-2 page, both for the first add and for every showHide call. A stored
 * category sex of 2 replays a tap on the female button so that page starts visible.
 */
package com.zalratec.vmnovel.ui.activity.main.rank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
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
    private var fragments: MutableList<Fragment>

    init {
        fragments = ArrayList<Fragment>()
    }

    override fun initView() {
        val activity = activity!!
        if (activity is ClassifyRankAt) {
            binding.ivBack.setVisibility(View.VISIBLE)
        }
        binding.titleBar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)

        // Requires arguments: a missing bundle throws here, and a missing isAct key reads as false
        // and adds the extra padding.
        val isAct: Boolean = arguments!!.getBoolean("isAct")
        if (!isAct) {
            requireView().findViewById<LinearLayout>(R.id.view_layout)
                .setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        }
        val maleFragment = RankGenderFg()
        val bundle_male = Bundle()
        bundle_male.putInt("gender", 1)
        maleFragment.setArguments(bundle_male)
        val femaleFragment = RankGenderFg()
        val bundle1 = Bundle()
        bundle1.putInt("gender", 2)
        femaleFragment.setArguments(bundle1)
        fragments.add(maleFragment)
        fragments.add(femaleFragment)

        // The host's manager is still creating this page, so the pages go to the child manager.
        var fragmentManager = getChildFragmentManager()

        // Adds both pages into flContainer and shows index 0 while hiding the other, so the
        // gender-1 page is visible unless the check at the end switches it.
        FragmentUtils.add(
            fragmentManager!!,
            fragments,
            binding.flContainer.getId(),
            0
        )

        binding.rbMale.setOnClickListener({
            //切换到男生界面
            binding.rbMale.setChecked(true)
            binding.rbMale.setTextSize(20f)
            binding.rbFemale.setChecked(false)
            binding.rbFemale.setTextSize(16f)
            FragmentUtils.showHide(0, fragments)
        })
        binding.rbFemale.setOnClickListener({
            //切换到女生界面
            binding.rbMale.setChecked(false)
            binding.rbMale.setTextSize(16f)
            binding.rbFemale.setChecked(true)
            binding.rbFemale.setTextSize(20f)
            FragmentUtils.showHide(1, fragments)
        })

        if (PrefsManager.getCateSex() == 2) {
            binding.rbFemale.performClick()
        }
    }

    override fun getLayoutId(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fg_classifyrank_2
    }

    public override fun getBindingVariable(): Int {
        return 2
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
