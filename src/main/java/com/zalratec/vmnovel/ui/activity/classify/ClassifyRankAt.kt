/*
 * Hosts one classification or ranking fragment chosen at launch. The launch helper stores typeId
 * and typeName as extras, and loadFragment reads them back. It picks a fragment class from typeId
 * together with the FunUtils.tmp_classify or FunUtils.tmp_rank setting, gives it an argument
 * Bundle and adds it to the container view. Status-bar styling follows FunUtils.isDarkTheme().
 */
package com.zalratec.vmnovel.ui.activity.classify

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.FragmentUtils
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.databinding.ClassifyRankBinding
import com.zalratec.vmnovel.mvvmhabit.base.BaseAt
import com.zalratec.vmnovel.ui.activity.main.classify.Classify4Fg
import com.zalratec.vmnovel.ui.activity.main.classify.ClassifyBlockFragment
import com.zalratec.vmnovel.ui.activity.main.classify.ClassifyFragment
import com.zalratec.vmnovel.ui.activity.main.classify.ClassifyListFragment
import com.zalratec.vmnovel.ui.activity.main.classify.ClassifyRankFragment
import com.zalratec.vmnovel.ui.activity.main.rank.Rank4Fg
import com.zalratec.vmnovel.ui.activity.main.rank.RankGenderFg
import com.zalratec.vmnovel.ui.activity.main.rank.ClassifyRankThemeFragment
import com.zalratec.vmnovel.ui.activity.main.rank.RankGenderFg2
import com.zalratec.vmnovel.ui.activity.main.rank.RankTabsFg
import com.zalratec.vmnovel.ui.activity.main.rank.RankHeaderFg
import com.zalratec.vmnovel.utils.FunUtils

class ClassifyRankAt : BaseAt<ClassifyRankBinding, ClassifyRankVM>() {

    companion object {
        /**
         * typeName defaults to an empty string, so a caller that passes only typeId still sends
         * both extras, and loadFragment reads them back under the same keys.
         */
        fun launch(context: Context, typeId: Int, typeName: String = "") {
            context.startActivity(Intent(context, ClassifyRankAt::class.java).apply {
                putExtra("typeId", typeId)
                putExtra("typeName", typeName)
            })
        }
    }

    override fun getPageName(): String {
        return "分类排行页面"
    }

    override fun getContentType() = 2

    override fun getLayoutId(savedInstanceState: Bundle?): Int = R.layout.at_classify_rank

    override fun loadFragment() {
        // A missing extra falls back to 1, which matches neither 5 nor 8, so it lands in the
        // ranking branch.
        val typeId = intent.getIntExtra("typeId", 1)
        val fragment = when (typeId) {
            5 -> { // 分类
                // The variant is chosen by string value. For example, tmp_classify "3" gives
                // ClassifyBlockFragment, and any value outside "1" to "5", including null, falls
                // through to ClassifyFragment.
                when (FunUtils.tmp_classify) {
                    "1" -> ClassifyFragment()
                    "2" -> ClassifyRankFragment()
                    "3" -> ClassifyBlockFragment()
                    "4" -> Classify4Fg()
                    "5" -> { // 分类
                        // The arguments assigned further down replace this fragment's whole
                        // Bundle, so only the keys put there reach it.
                        ClassifyListFragment.newInstance(6);
                    }

                    else -> ClassifyFragment()
                }
            }

            8 -> {
                ClassifyListFragment()
            }

            else -> { // 排行
                // Every typeId other than 5 and 8 takes this branch. For example, typeId 3 with
                // tmp_rank "6" gives RankTabsFg, while an unrecognised tmp_rank gives
                // RankHeaderFg.
                when (FunUtils.tmp_rank) {
                    "1" -> RankHeaderFg()
                    "2" -> RankGenderFg()
                    "3" -> RankGenderFg2()
                    "4" -> Rank4Fg()
                    "5" -> ClassifyRankThemeFragment()
                    "6" -> RankTabsFg()
                    else -> RankHeaderFg()
                }
            }
        }
        val bundle = Bundle()
        // isAct is set to true on every fragment this activity creates, whichever branch chose it.
        bundle.putBoolean("isAct", true)
        // These app builds open the classify page with typeId 6
        if (typeId == 5 && (FunUtils.appID == "bqgmfxs" || FunUtils.appID == "bishugexs")) {
            bundle.putInt("typeId", 6)
        } else {
            bundle.putInt("typeId", typeId)
        }
        // This is null when the launching Intent carried no typeName extra, and putString stores
        // the null as it is.
        bundle.putString("typeName", intent.getStringExtra("typeName"))
        fragment.arguments = bundle
        // The fragment is added rather than replaced, placed into the view whose id is
        // binding.container.
        FragmentUtils.add(supportFragmentManager, fragment, binding.container.id)
    }

    override fun initImmersionBar() {
        // Dark theme uses light status-bar text over the _2A313A colour resource, while the light
        // theme only switches to dark text. reset() clears earlier ImmersionBar settings before
        // each branch applies its own.
        if (FunUtils.isDarkTheme()) {
            ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(false)
                .statusBarColor(R.color._2A313A)
                .init()

        } else {
            ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .init()
        }
    }
}
