/*
 * Applies a loaded typeface to the reader's font-setting label, and sets the label's text to
 * FontManager.getName(font) followed by ">"; it is passed around as a (Typeface) -> Unit function.
 */
package com.zalratec.vmnovel.ui.activity.read

import android.graphics.Typeface
import android.widget.TextView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.utils.manager.FontManager

class FontApplyCallback(
    private val readAt: ReadAt,
    private val font: String
) : Function1<Typeface, Unit> {

    override operator fun invoke(typeface: Typeface) {
        readAt.findViewById<TextView>(R.id.tvFontSet).typeface = typeface
        readAt.findViewById<TextView>(R.id.tvFontSet).text = FontManager.getName(font) + ">"
    }
}
