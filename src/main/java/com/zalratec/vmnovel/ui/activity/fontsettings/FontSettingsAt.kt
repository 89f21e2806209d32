/*
 * Shows the reader's font list: one FontData is built per FontManager key, and the list is handed
 * to FontListAdapter in a vertical RecyclerView.
 */
package com.zalratec.vmnovel.ui.activity.fontsettings

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.FontData
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.utils.manager.FontManager

/**
 * The reader's font chooser: the fonts, downloaded from the static host when first chosen.
 */
class FontSettingsAt : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.at_font_settings

    override fun getPageName(): String = "字体设置"

    override fun initView() {
        findViewById<View>(R.id.ivBack).setOnClickListener { finish() }
        val adapter = FontListAdapter(this)
        val list = findViewById<RecyclerView>(R.id.rvFonts)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // The order of this list is the display order. Each key becomes an entry holding the key,
        // its name from FontManager and a download URL.
        adapter.replaceFonts(listOf(FontManager.XITONG, FontManager.SIYUAN_HEITI, FontManager.FANGZHENG_XINKAI,
                FontManager.FANGZHENG_XINSONG, FontManager.FANGZHENG_ZHUNYUAN, FontManager.YAPI, FontManager.MIAOWU,
                FontManager.WENQUANYI, FontManager.HUAKANGSHAONV).map {
            // The URL is the static base plus /font/<key>.ttf, so a key k maps to
            // BASE_URL_STATIC/font/k.ttf.
            FontData(it, FontManager.getName(it), BookApi.BASE_URL_STATIC + "/font/" + it + ".ttf")
        }.toMutableList())
    }
}
