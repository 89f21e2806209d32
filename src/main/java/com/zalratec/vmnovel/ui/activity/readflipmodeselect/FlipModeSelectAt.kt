/*
 * Shows a back arrow and a vertical list of five page-flip choices, each a Chinese label paired
 * with one of PrefsManager's FLIP_STYLE constants. FlipModeAdapter is handed the whole list at
 * once, and what picking an entry does is left to it.
 */
package com.zalratec.vmnovel.ui.activity.readflipmodeselect

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.FIlpModeBean
import com.zalratec.vmnovel.utils.manager.PrefsManager

/**
 * The reader's page-flip style chooser.
 */
class FlipModeSelectAt : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.at_flip_mode

    override fun getPageName(): String = "翻页方式"

    override fun initView() {
        findViewById<View>(R.id.ivBack).setOnClickListener { finish() }
        val adapter = FlipModeAdapter(this)
        val list = findViewById<RecyclerView>(R.id.rvFlipModes)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // Entries appear in the order listed, so a new style needs both a bean here and its own
        // PrefsManager constant.
        adapter.replaceItems(listOf(
            FIlpModeBean("仿真", PrefsManager.FLIP_STYLE_EMULATION),
            FIlpModeBean("覆盖", PrefsManager.FLIP_STYLE_PAPER),
            FIlpModeBean("滚动", PrefsManager.FLIP_STYLE_SCROLL),
            FIlpModeBean("上下", PrefsManager.FLIP_STYLE_VERTICAL),
            FIlpModeBean("无", PrefsManager.FLIP_STYLE_NONE)
        ))
    }
}
