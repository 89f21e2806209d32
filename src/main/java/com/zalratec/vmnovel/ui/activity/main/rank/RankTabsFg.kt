/*
 * Shows a search entry and a two-tab pager, "男生" and "女生". Each tab holds a Rank6ChildFg built
 * from its title. initTabs joins a ViewPager with a MagicIndicator CommonNavigator: the pager's
 * adapter creates and caches the child pages, and the navigator draws the titles and a line
 * indicator. ViewPagerHelper.bind keeps the two in step. The back button appears only when the
 * host is ClassifyRankAt.
 */
package com.zalratec.vmnovel.ui.activity.main.rank

import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.blankj.utilcode.util.BarUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.databinding.RankFragmentBinding
import com.zalratec.vmnovel.mvvmhabit.base.BaseFragment
import com.zalratec.vmnovel.ui.activity.classify.ClassifyRankAt
import com.zalratec.vmnovel.ui.activity.search.SearchAt
import com.zalratec.vmnovel.ui.commonViews.ColorFlipPagerTitleView
import com.zalratec.vmnovel.ui.commonvm.CommonVM
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class RankTabsFg : BaseFragment<RankFragmentBinding, CommonVM>() {

    /**
     * Both the tab labels and the page count come from this list, and each title is also passed to
     * its child page.
     */
    val tabTitles = listOf("男生", "女生")
    override fun getLayoutId(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return  R.layout.fg_rank_6
    }

    override fun initData() {
        // 判断是否为排行榜页面，如果是排行榜页面则显示返回按钮
        if(activity is ClassifyRankAt){
            binding.backButton.visibility = View.VISIBLE
            binding.backButton.setOnClickListener{ viewModel.finish() }
        }

        //设置适配器
        initTabs()

        // 搜索
        binding.container.setOnClickListener {
            // The container view acts as the search entry. context!! requires the fragment to be
            // attached when it is clicked.
            SearchAt.start(context!!)
        }

    }

    //初始化tab
    private fun initTabs(){
        binding.tabContainer.setPadding(0, BarUtils.getStatusBarHeight(),0,0)
        binding.viewPager.adapter = TabPagerAdapter(childFragmentManager)
        // With two titles, a limit of 2 keeps both pages alive, so switching tabs does not
        // recreate either one.
        binding.viewPager.offscreenPageLimit = tabTitles.size
        val commonNavigator = CommonNavigator(context)
        commonNavigator.scrollPivotX = 0.65f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorFlipPagerTitleView = ColorFlipPagerTitleView(context)
                colorFlipPagerTitleView.text = tabTitles[index]
                colorFlipPagerTitleView.textSize = 18F
                // Normal and selected colors are the same, so a title keeps its color when
                // selected; only the indicator marks the current tab.
                colorFlipPagerTitleView.normalColor = getColor(R.color.common_h0)
                colorFlipPagerTitleView.selectedColor = getColor(R.color.common_h0)
                // Tapping a title moves the pager, and the indicator then follows through the
                // ViewPagerHelper binding.
                colorFlipPagerTitleView.setOnClickListener { binding.viewPager.setCurrentItem(index) }
                return colorFlipPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = 2
                // A 3dp radius is half the 6dp height, so the 10dp-wide line has fully rounded
                // ends.
                indicator.lineHeight = UIUtil.dip2px(context, 6.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 10.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
                // The two interpolators move the line's start and end edges at different rates, so
                // the line stretches while sliding between tabs.
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(getColor(R.color.colorPrimary))
                return indicator
            }
        }
        binding.tabIndicator.navigator = commonNavigator
        // Forwards pager scroll and page changes to the indicator, so it tracks swipes as well as
        // taps.
        ViewPagerHelper.bind(binding.tabIndicator, binding.viewPager)
    }
    /**
     * 标题和 fg 对应
     */
    inner class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * Keeps one fragment per position, so getItem hands back the same instance if the pager
         * asks again. As an inner class, the adapter reads tabTitles from the outer fragment.
         */
        var fragmentCache = SparseArray<Fragment>()

        /**
         * For position 1, the first call creates Rank6ChildFg.newInstance("女生") and stores it;
         * later calls return that same instance.
         */
        override fun getItem(position: Int): Fragment {
            if (fragmentCache.get(position) == null) {
                val fragment = Rank6ChildFg.newInstance(tabTitles[position])
                fragmentCache.put(position, fragment)
            }
            return fragmentCache.get(position)
        }

        /**
         * The page count follows tabTitles, so it always matches the navigator's count of titles.
         */
        override fun getCount(): Int {
            return tabTitles.size
        }
    }

    override fun getViewType() = 2
}
