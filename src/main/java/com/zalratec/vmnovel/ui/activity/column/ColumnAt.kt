/*
 * Shows one book store column. openColumn passes the block id as an extra, and initView builds a
 * FreshRecyclerViewFragment from it and adds it to flContainer. The title bar's back button
 * finishes the screen, and dark theme swaps the background and back icon.
 */
package com.zalratec.vmnovel.ui.activity.column

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.BarUtils
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.ui.commonfg.FreshRecyclerViewFragment
import com.zalratec.vmnovel.utils.FunUtils
import kotlinx.android.synthetic.main.at_column.*

/**
 * Shows one block's books ("blockId"), paged, in a FreshRecyclerViewFragment.
 */
class ColumnAt : BaseActivity() {

    companion object {
        fun openColumn(context: Context, blockId: Int) {
            // Only blockId is set, so exposureTag, read in initView, is empty for screens opened
            // here.
            context.startActivity(Intent(context, ColumnAt::class.java).putExtra("blockId", blockId))
        }
    }

    override fun getLayoutId(): Int = R.layout.at_column

    override fun initView() {
        if (FunUtils.isDarkTheme()) {
            layout.setBackgroundResource(R.color._2A313A)
            mTitleBar.setLeftSrc(R.drawable.ic_login_back)
        }
        mTitleBar.setOnClickLeftListener { finish() }
        // Top padding equal to the status bar height keeps the content below the bar.
        layout.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)

        val fragment = FreshRecyclerViewFragment()
        fragment.arguments = Bundle().apply {
            // Without the extra the fragment gets block id 0.
            putInt("block_id", intent.getIntExtra("blockId", 0))
            putInt("position", 0)
            putString("resource_from", "ColumnAt")
            putString("exposureTag", intent.getStringExtra("exposureTag") ?: "")
        }
        supportFragmentManager.beginTransaction().add(R.id.flContainer, fragment).commit()
    }

    override fun getPageName(): String {
        return "书城各栏目查看更多页面"
    }
}
