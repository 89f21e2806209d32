package com.zalratec.vmnovel.utils.manager

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView

/**
 * The reader's page backgrounds: one plain colour per theme, theme 5 the user's own colour.
 */
object ThemeManager {

    private val colors = intArrayOf(
        Color.parseColor("#F5EDD8"), Color.parseColor("#CCE8CF"), Color.parseColor("#E6EEF5"),
        Color.WHITE, Color.parseColor("#1C1C1E")
    )

    /**
     * fullSize gives a bitmap the size of the screen, else a small swatch.
     */
    @JvmStatic
    fun getThemeDrawable(theme: Int, fullSize: Boolean): Bitmap? {
        val color = if (theme == 5) SettingManager.getInstance().readThemeCostomColor else colors.getOrNull(theme) ?: return null
        val metrics = Resources.getSystem().displayMetrics
        val bitmap = if (fullSize) Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.RGB_565)
        else Bitmap.createBitmap(64, 64, Bitmap.Config.RGB_565)
        bitmap.eraseColor(color)
        return bitmap
    }

    @JvmStatic
    fun setSrc(view: ImageView?, theme: Int, fullSize: Boolean) {
        view?.setImageBitmap(getThemeDrawable(theme, fullSize))
    }
}
