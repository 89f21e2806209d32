/*
 * Applies a reading theme picked from the theme list. Theme 5 hides the settings panel and opens a
 * color picker seeded with the saved custom background color. Reset restores theme 3 with white
 * and the day text colors. OK in day mode saves either a background color (mode 0) or a font
 * color. When the picker closes, the menu reappears 200ms later. Any other theme is applied
 * directly.
 */
package com.zalratec.vmnovel.ui.activity.read

import android.graphics.Color
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.manager.PrefsManager
import com.zalratec.vmnovel.utils.manager.SettingManager
import yuku.ambilwarna.AmbilWarnaDialog

class ThemeColorSelector(private val readAt: ReadAt) : (Int?) -> Unit {
    override fun invoke(theme: Int?) {
        if (theme == 5) {
            // The settings panel is hidden first so the picker dialog is not drawn over it.
            readAt.hideAaSet(readAt.findViewById<LinearLayout>(R.id.rlReadAaSet))
            val dialog = AmbilWarnaDialog(
                readAt,
                SettingManager.getInstance().getReadThemeCostomColor(),
                object : AmbilWarnaDialog.OnAmbilWarnaListener {

                    // Reset switches to theme 3, stores white as the custom background and day
                    // content color as the custom font. It recolors the page with the day content
                    // and title colors.
                    override fun onReset(dialog: AmbilWarnaDialog) {
                        ReadAt.setTheme(readAt, 3)
                        SettingManager.getInstance().saveReadThemeCostomColor(Color.WHITE)
                        readAt.applyTheme()
                        SettingManager.getInstance().saveReadFontCostomColor(
                            ContextCompat.getColor(readAt, R.color.chapter_content_day))

                        if (ReadAt.getReadView(readAt) != null) {
                            ReadAt.getReadView(readAt)?.setTextColor(ContextCompat.getColor(readAt, R.color
                                .chapter_content_day), ContextCompat.getColor(readAt, R.color.chapter_title_day))
                        }
                    }

                    // Cancel leaves theme and colors as they were.
                    override fun onCancel(dialog: AmbilWarnaDialog) {

                    }

                    override fun onOk(
                        dialog: AmbilWarnaDialog,
                        color: Int,
                        mode: Int
                    ) {
                        // In night mode the picked color is ignored and nothing is saved.
                        if (!PrefsManager.isNightModel()) {
                            // Mode 0 sets the background: theme 5 is stored with the color. Any
                            // other mode sets the text color only.
                            if (mode == 0) {
                                ReadAt.setTheme(readAt, theme)
                                SettingManager.getInstance().saveReadThemeCostomColor(color)
                                readAt.applyTheme()
                            } else {
                                MLog.e("color", color.toString() + "")
                                SettingManager.getInstance().saveReadFontCostomColor(color)
                                if (ReadAt.getReadView(readAt) != null) {
                                    // The same color is used for both content and title text.
                                    ReadAt.getReadView(readAt)?.setTextColor(color, color)
                                }
                            }
                        }
                    }

                })
            dialog.show()
            // The listener is set after `show()` but still runs on dismiss. The 200ms post delays
            // reopening the menu until the dialog has closed.
            dialog.setOnDismissListener {
                readAt.findViewById<RelativeLayout>(R.id.rlBookReadRoot).postDelayed({
                    readAt.showMenu()
                }, 200)
            }
        } else {
            // A null theme throws here; any non-5 value is applied as given.
            ReadAt.setTheme(readAt, theme!!)
            readAt.applyTheme()
        }
    }
}
