package com.zalratec.vmnovel.utils.manager

import android.graphics.Typeface
import android.text.TextUtils
import com.zalratec.vmnovel.utils.FileUtils
import com.zalratec.vmnovel.utils.MLog

/**
 * The reader's fonts: the system one, and the others once downloaded into FileUtils.getFontFile.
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

    private val names = linkedMapOf(
        XITONG to "系统字体", SIYUAN_HEITI to "思源黑体", FANGZHENG_XINKAI to "方正新楷体",
        FANGZHENG_XINSONG to "方正新宋体", FANGZHENG_ZHUNYUAN to "方正准圆", YAPI to "雅痞",
        MIAOWU to "喵呜体", WENQUANYI to "文泉驿", HUAKANGSHAONV to "华康少女"
    )

    /** Every font type, the system one first. */
    fun getTypes(): List<String> = names.keys.toList()

    fun getName(type: String): String = names[type] ?: names.getValue(XITONG)

    fun isExist(type: String): Boolean = type == XITONG || FileUtils.getFontFile(type).exists()

    fun isSelected(type: String): Boolean = getCurrentFont() == type

    fun setCurrentFont(type: String) {
        PrefsManager.setReadFont(type)
    }

    /** The chosen font while its file is there, else the system one. */
    fun getCurrentFont(): String {
        val type = PrefsManager.getReadFont()
        return if (TextUtils.isEmpty(type) || !isExist(type)) XITONG else type
    }

    fun loadFont(type: String, callback: (Typeface) -> Unit) {
        var typeface = Typeface.DEFAULT
        if (type != XITONG && isExist(type)) {
            try {
                typeface = Typeface.createFromFile(FileUtils.getFontFile(type))
            } catch (e: Exception) {
                MLog.e("font $type: ${e.message}")
            }
        }
        callback(typeface)
    }
}
