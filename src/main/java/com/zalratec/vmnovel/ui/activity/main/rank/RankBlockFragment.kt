/*
 * Shows one gender's ranking blocks as swipeable tabs, each tab a FreshRecyclerViewFragment for
 * one block. The gender comes from the arguments and is passed to the view model's loadClassify,
 * both on load and from the retry button of the no-data layout. Whichever of the boy or girl rank
 * lists the view model publishes, a non-null list rebuilds the pager adapter and the
 * MagicIndicator tab strip through setupTabs. The adapter builds tab fragments lazily and caches
 * them by position in tabFragments, and each rebuild empties that cache.
 */
package com.zalratec.vmnovel.ui.activity.main.rank

import android.annotation.SuppressLint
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
import androidx.lifecycle.Observer
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.BlockBean
import com.zalratec.vmnovel.databinding.FragmentRankBinding
import com.zalratec.vmnovel.mvvmhabit.base.BaseFragment
import com.zalratec.vmnovel.ui.commonViews.ColorFlipPagerTitleView
import com.zalratec.vmnovel.ui.commonfg.FreshRecyclerViewFragment
import com.zalratec.vmnovel.utils.LogUpUtils
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

@SuppressLint("ValidFragment")
class RankBlockFragment : BaseFragment<FragmentRankBinding, RankViewModel>() {

    lateinit var tabFragments: SparseArray<Fragment>

    var gender: Int = 0

    inner class BlockPagerAdapter(fm: FragmentManager, var channelList: List<BlockBean>) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            // A cached page is returned as is. Otherwise a new one gets its block id, tab position
            // and fixed source tags, and is stored and returned, so each position builds at most
            // one fragment until the next setupTabs.
            return if (tabFragments.get(position) == null) {
                val fragment = FreshRecyclerViewFragment()
                val bundle = Bundle()
                bundle.putInt("block_id", channelList[position].block_id)
                bundle.putInt("position", position)
                bundle.putString("resource_from", "ClassifyFg5Child")
                bundle.putString("exposureTag", LogUpUtils.LOG_RANK)
                fragment.setArguments(bundle)
                tabFragments.put(position, fragment)
                tabFragments.get(position)
            } else {
                tabFragments.get(position)
            }
        }

        override fun getCount(): Int {
            return channelList.size
        }

        /**
         * FragmentPagerAdapter tags each page fragment in the child manager with this id, so after
         * a rebuild a block whose id was shown before gets its existing fragment reattached
         * instead of a call to getItem.
         */
        override fun getItemId(position: Int): Long {
            return channelList[position].block_id.toLong()
        }
    }

    init {
        tabFragments = SparseArray<Fragment>()
    }

    private fun setupTabs(blocks: List<BlockBean>) {
        // childFragmentManager throws when the fragment is not attached, so a list that arrives
        // then is ignored.
        if (!isAdded) return
        tabFragments.clear()
        val pagerAdapter = BlockPagerAdapter(this.childFragmentManager, blocks)
        // With the offscreen limit set to the block count, every tab's page stays alive once
        // created; with 5 blocks all 5 stay attached.
        binding.viewPager.setAdapter(pagerAdapter)

        // 保存状态，避免重建
        binding.viewPager.setOffscreenPageLimit(blocks.size)

        /* 初始化magicIndicator及其关联 */
        val commonNavigator = CommonNavigator(context)
        commonNavigator.setScrollPivotX(0.65f)
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return blocks.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.setMode(2)
                // The bar is 6dp tall and 10dp wide with a 3dp corner radius, half its height, so
                // both ends are fully rounded.
                indicator.setLineHeight(UIUtil.dip2px(context, 6.0).toFloat())
                indicator.setLineWidth(UIUtil.dip2px(context, 10.0).toFloat())
                indicator.setRoundRadius(UIUtil.dip2px(context, 3.0).toFloat())
                indicator.setStartInterpolator(AccelerateInterpolator())
                indicator.setEndInterpolator(DecelerateInterpolator(2.0f))
                indicator.setColors(getColor(R.color.colorPrimary))
                return indicator
            }

            // Each title shows its block name and moves the pager to its own index when tapped;
            // page swipes reach the strip through ViewPagerHelper.bind below.
            override fun getTitleView(context: Context, i: Int): IPagerTitleView {
                return ColorFlipPagerTitleView(context).apply {
                    text = blocks[i].block_name
                    textSize = 16f
                    normalColor = getColor(R.color.common_h3)
                    selectedColor = getColor(R.color.colorPrimary)
                    setOnClickListener {
                        binding.viewPager.currentItem = i
                    }
                }
            }
        })
        binding.magicIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }

    override fun loadData() {
        // Uses the gender read in initViewObservable, which runs before this hook.
        viewModel.loadClassify(gender)
    }

    override fun initViewObservable() {
        // Read here so that loadData and the retry button use the same value; a missing key gives
        // 1, and missing arguments throw.
        gender = arguments!!.getInt("gender", 1)
        viewModel.noData.observe(viewLifecycleOwner, Observer { t ->
            if (t != null) binding.layoutNoData.rlRoot.setVisibility(if (t) View.VISIBLE else View.GONE)
        })
        binding.layoutNoData.tvbutton.setOnClickListener({
            viewModel.loadClassify(gender)
        })
        viewModel.boyRankData.observe(viewLifecycleOwner, Observer { list ->
            if (list != null) {
                // Runs only while the fragment has an activity; otherwise this list is dropped.
                activity?.runOnUiThread{
                    setupTabs(list)
                }
            }
        })
        viewModel.girlRankData.observe(viewLifecycleOwner, Observer { list ->
            if (list != null) {
                activity?.runOnUiThread{ setupTabs(list) }
            }
        })
    }

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fg_rank_5
    }

    override fun getBindingVariable(): Int {
        return 2
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
