/*
 * Shows the sub-sections of one bookstore block as swipeable tabs. launch passes a serializable
 * BlockBean. initView reads it, sets the title and splits its pipe-separated sub_block_names and
 * sub_block_ids into lists. initPagerAndIndicator then builds the ViewPager and the MagicIndicator
 * tab strip from those lists. Each page is a FreshRecyclerViewFragment for one sub-block id, and
 * the indicator is bound to the pager so tapping and swiping stay in step.
 */
package com.zalratec.vmnovel.ui.activity.column

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.blankj.utilcode.util.BarUtils
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.BlockBean
import com.zalratec.vmnovel.ui.commonViews.ColorFlipPagerTitleView
import com.zalratec.vmnovel.ui.commonfg.FreshRecyclerViewFragment
import com.zalratec.vmnovel.utils.FunUtils
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import kotlinx.android.synthetic.main.at_coumn_2.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper

class Column2At : BaseActivity() {
    /**
     * This is read from the launch Intent in initView. The two lists below are derived from its
     * fields and stay uninitialised if the matching field is empty.
     */
    lateinit var blockBean: BlockBean
    lateinit var subBlockNames: List<String>
    lateinit var subBlockIds: List<String>


    companion object {
        fun launch(context: Context, blockBean: BlockBean) {
            context.startActivity(Intent(context, Column2At::class.java).apply {
                putExtra("blockBean", blockBean)
            })
        }
    }

    override fun getLayoutId(): Int = R.layout.at_coumn_2

    override fun initData() {

    }

    /**
     * This must run only after both lists are set, because both adapters read the lateinit lists
     * when asked for counts, titles and pages.
     */
    private fun initPagerAndIndicator() {
        viewPager.adapter = Column2PagerAdapter(supportFragmentManager)
        // Keeping as many offscreen pages as there are tab names means pages are not destroyed
        // when scrolled away.
        viewPager.offscreenPageLimit = subBlockNames.size

        val commonNavigator = CommonNavigator(this).apply {
            // When the tab strip scrolls, the selected tab is placed at 65% of the strip width.
            scrollPivotX = 0.65f
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int = subBlockNames.size


                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val pagerTitleView = ColorFlipPagerTitleView(context)
                    val name = subBlockNames[index]
                    pagerTitleView.text = name
                    pagerTitleView.textSize = 15f
                    pagerTitleView.normalColor = getResColor(R.color.common_h3)
                    pagerTitleView.selectedColor = getResColor(R.color.colorPrimary)
                    // Tapping a title jumps the pager to that index, and the tab strip follows
                    // through the binding made below.
                    pagerTitleView.setOnClickListener { viewPager.currentItem = index }

                    return pagerTitleView
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    return LinePagerIndicator(context).apply {
                        this.mode = 2;
                        // The line is 6dp tall and 10dp wide with 3dp rounded corners, each value
                        // converted to pixels for the current screen density.
                        this.lineHeight = UIUtil.dip2px(context, 6.0).toFloat();
                        this.lineWidth = UIUtil.dip2px(context, 10.0).toFloat();
                        this.roundRadius = UIUtil.dip2px(context, 3.0).toFloat();
                        this.startInterpolator = AccelerateInterpolator();
                        this.endInterpolator = DecelerateInterpolator(2.0f);
                        this.setColors(getResColor(R.color.colorPrimary))

                    }
                }

            }

        }
        magicIndicator.navigator = commonNavigator
        // This ties the indicator to the pager's scroll and selection callbacks, so the
        // highlighted title and the line move with swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager)

    }

    override fun initView() {
        // In dark theme the title bar is also pushed down by a status-bar-height top margin. The
        // layout gets a status-bar top padding below in both themes.
        if (FunUtils.isDarkTheme()) {
            layout.setBackgroundResource(R.color._2A313A)
            mTitleBar.setLeftSrc(R.drawable.ic_login_back)
            (mTitleBar.layoutParams as RelativeLayout.LayoutParams).topMargin = BarUtils.getStatusBarHeight();

        }
        mTitleBar.setOnClickLeftListener { finish() }
        layout.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);

        // The extra must be present and be a BlockBean, otherwise this cast throws.
        blockBean = intent.getSerializableExtra("blockBean") as BlockBean
        mTitleBar.setTitle(blockBean.block_name)

        // Names and ids are split on "|" into parallel lists. For example, names "Hot|New" with
        // ids "12|15" give two tabs whose pages load blocks 12 and 15. If either field is empty
        // the method returns before building the pager, leaving only the title bar.
        if (!TextUtils.isEmpty(blockBean.sub_block_names)) {
            subBlockNames = blockBean.sub_block_names.split("|")
        } else {
            return
        }
        if (TextUtils.isEmpty(blockBean.sub_block_ids)) {
            return
        } else
            subBlockIds = blockBean.sub_block_ids.split("|")

        initPagerAndIndicator()

    }

    inner class Column2PagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * FragmentPagerAdapter calls this only when no fragment for the position exists yet in the
         * FragmentManager. As a result, each page's Bundle is built once per fragment instance.
         */
        override fun getItem(position: Int): Fragment {
            val bundle = Bundle()
            val fragment = FreshRecyclerViewFragment()
            // Index i of the ids pairs with index i of the names. Each id must parse as an Int, or
            // toInt throws NumberFormatException.
            bundle.putInt("block_id", subBlockIds[position].toInt())
            bundle.putInt("position", position)
            bundle.putString("resource_from", "ClassifyFg5Child")
            fragment.arguments = bundle
            return fragment
        }

        override fun getCount(): Int = subBlockIds.size

    }

    override fun initImmersionBar() {
        // Dark theme gets light status-bar text on the _2A313A colour, and otherwise the
        // BaseActivity styling applies.
        if (FunUtils.isDarkTheme()) {
            ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(false)
                .statusBarColor(R.color._2A313A)
                .init()

        } else {
            super.initImmersionBar()
        }
    }

    override fun getPageName(): String {
        return "书城各栏目查看更多页面"
    }
}
