/*
 * Maps font type keys to display names, tells whether a font file is present, and stores the
 * chosen font in PrefsProvider.p2. loadFont turns a key into a Typeface and falls back to
 * Typeface.DEFAULT when the file is missing or cannot be read. The other checks rely on
 * getCurrentFont, which returns XITONG when nothing is stored.
 */
package com.zalratec.vmnovel.utils.manager

import android.graphics.Typeface
import com.zalratec.vmnovel.utils.FileUtils
import com.zalratec.vmnovel.utils.PrefsProvider

/**
 * The reader's fonts. Each type but XITONG (the system font) is a file downloaded to
 * FileUtils.getFontFile(type).
 */
object FontManager {
    const val XITONG = "xitong"
    const val SIYUAN_HEITI = "siyuanheiti"
    const val FANGZHENG_XINKAI = "fangzhengxinkai"
    const val FANGZHENG_XINSONG = "fangzhengxinsong"
    const val FANGZHENG_ZHUNYUAN = "fangzhengzhunyuan"
    const val YAPI = "yapi"
    const val MIAOWU = "miaowu"
    const val WENQUANYI = "wenquanyi"
    const val HUAKANGSHAONV = "huakangshaonv"

    /** the key PrefsManager.getReadFont and setReadFont keep the font under */
    private const val READ_FONT = "READ_FONT"

    private val names = mapOf(
        XITONG to "系统字体", SIYUAN_HEITI to "思源黑体", FANGZHENG_XINKAI to "方正新楷体",
        FANGZHENG_XINSONG to "方正新书宋", FANGZHENG_ZHUNYUAN to "方正准圆", YAPI to "雅痞",
        MIAOWU to "喵呜体", WENQUANYI to "文泉驿", HUAKANGSHAONV to "华康少女"
    )

    /**
     * A null or unknown key gets the system font's name, so the result is never null.
     */
    fun getName(type: String?): String = names[type] ?: names.getValue(XITONG)

    /**
     * XITONG needs no file. Any other key counts as present only if its file has a length above 0,
     * so an empty or missing file reports false.
     */
    fun isExist(type: String?): Boolean = type == XITONG || (type != null && FileUtils.getFontFile(type).length() > 0)

    fun isSelected(type: String?): Boolean = getCurrentFont() == type

    fun setCurrentFont(type: String?) {
        PrefsProvider.p2.putString(READ_FONT, type)
    }

    /**
     * With nothing stored this returns XITONG, so isSelected(XITONG) is true on a fresh install.
     */
    fun getCurrentFont(): String = PrefsProvider.p2.getString(READ_FONT) ?: XITONG

    fun loadFont(type: String, callback: (Typeface) -> Unit) {
        // The system font, a missing file and an unreadable file all give Typeface.DEFAULT.
        val typeface = if (type == XITONG || !isExist(type)) Typeface.DEFAULT else try {
            Typeface.createFromFile(FileUtils.getFontFile(type))
        } catch (e: Exception) {
            Typeface.DEFAULT
        }
        // The callback runs synchronously on the calling thread before loadFont returns.
        callback(typeface)
    }
}
