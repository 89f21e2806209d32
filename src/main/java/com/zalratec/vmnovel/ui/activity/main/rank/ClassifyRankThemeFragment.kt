/*
 * Hosts two RankBlockFragment pages in one container, with gender 1 and gender 2 passed as their
 * arguments, and swaps between them with two radio buttons. initView first themes the header. In
 * dark mode the background view takes one of two dark colors depending on the isAct argument, and
 * the title bar and back icon switch to dark variants; otherwise the title bar is white. Both
 * pages are added up front to the child manager and kept in a list whose indexes 0 and 1 drive
 * every showHide call. When the stored category sex is 2, a simulated tap on the female button
 * makes that page the starting one.
 */
package com.zalratec.vmnovel.ui.activity.main.rank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.BarUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.databinding.FragmentClassifyRankThemeBinding
import com.zalratec.vmnovel.mvvmhabit.base.BaseFragment
import com.zalratec.vmnovel.ui.activity.classify.ClassifyRankAt
import com.zalratec.vmnovel.ui.commonvm.CommonVM
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager

class ClassifyRankThemeFragment : BaseFragment<FragmentClassifyRankThemeBinding, CommonVM> ()  {
    private var fragments: MutableList<Fragment>

    init {
        fragments = ArrayList<Fragment>()
    }

    override fun initView() {
        // Read before theming because the dark background color depends on it; with no arguments
        // this throws, and an absent key counts as false.
        val isAct: Boolean = arguments!!.getBoolean("isAct")
        binding.titleBar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)

        if (FunUtils.isDarkTheme()) {
            if(isAct)
            binding.viewBg.setBackground(ContextCompat.getDrawable(context!!, (R.color._2A313A)))
            else  binding.viewBg.setBackground(ContextCompat.getDrawable(context!!, (R.color._21272E)))
            binding.ivBack.setImageResource(R.drawable.ic_login_back)
            binding.titleBar.setBackgroundResource(R.color._21272E)
        } else {
            binding.titleBar.setBackgroundResource(R.color.white)
        }
        val activity = activity!!
        if (activity is ClassifyRankAt) {
            binding.ivBack.setVisibility(View.VISIBLE)
        }

        val maleFragment = RankBlockFragment()
        val bundle_male = Bundle()
        bundle_male.putInt("gender", 1)
        maleFragment.setArguments(bundle_male)

        val femaleFragment =RankBlockFragment()
        val bundle1 = Bundle()
        bundle1.putInt("gender", 2)
        femaleFragment.setArguments(bundle1)
        fragments.add(maleFragment)
        fragments.add(femaleFragment)

        // The host's manager is still creating this page, so the pages go to the child manager.
        var fragmentManager = getChildFragmentManager()

        FragmentUtils.add(fragmentManager!!, fragments, binding.flContainer.getId(), 0)

        // Each button marks itself checked with 20sp text and the other unchecked with 16sp, then
        // shows its own page and hides the other; the two handlers mirror each other and must stay
        // in step with the list indexes.
        binding.rbMale.setOnClickListener {
            //切换到男生界面
            binding.rbMale.setChecked(true)
            binding.rbMale.setTextSize(20f)
            binding.rbFemale.setChecked(false)
            binding.rbFemale.setTextSize(16f)
            FragmentUtils.showHide(0, fragments)
        }
        binding.rbFemale.setOnClickListener {
            //切换到女生界面
            binding.rbMale.setChecked(false)
            binding.rbMale.setTextSize(16f)
            binding.rbFemale.setChecked(true)
            binding.rbFemale.setTextSize(20f)
            FragmentUtils.showHide(1, fragments)
        }

        if (PrefsManager.getCateSex() == 2) {
            binding.rbFemale.performClick()
        }
    }

    override fun getLayoutId(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fg_classifyrank_5
    }

    public override fun getBindingVariable(): Int {
        return 2
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
