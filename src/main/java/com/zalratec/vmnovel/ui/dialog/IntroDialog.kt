/*
 * Shows an introduction string in a full-width panel that slides in at the bottom of a dimmed
 * screen and closes on an outside tap.
 */
package com.zalratec.vmnovel.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.zalratec.vmnovel.R
import kotlinx.android.synthetic.main.dg_detail3_intro.*

class IntroDialog : Dialog {
    var intro: String

    constructor(context: Context, intro: String) : super(context) {
        this.intro = intro
    }

    override fun onCreate(dg_bookChapter: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        setCanceledOnTouchOutside(true)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.bottom_menu_animation)

        super.onCreate(dg_bookChapter)
        setContentView(R.layout.dg_detail3_intro)
        // The attributes are read, changed and written back with setAttributes, because the dim
        // amount takes effect only once it is applied to the window.
        var lp: WindowManager.LayoutParams? = window?.getAttributes()
        lp?.dimAmount = 0.4f //dark 0-1 light 1-0
        window?.setAttributes(lp)
        window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND) //dark

        // This comes after setContentView so the panel spans the screen width and is only as tall
        // as its text.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        tvIntro.setText(intro)
    }
}
