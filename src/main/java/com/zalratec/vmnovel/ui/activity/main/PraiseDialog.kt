/*
 * Shows a dimmed, title-less rating prompt: creating it records the current time in shared
 * preferences under weekKey, the left view closes it, and the right view opens this app's store
 * page before closing.
 */
package com.zalratec.vmnovel.ui.activity.main

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.utils.FunUtils
import kotlinx.android.synthetic.main.dg_praise.*

class PraiseDialog(mContext: Context): Dialog(mContext) {
    var mContext: Context = mContext

    companion object {
        var weekKey="praise_record_week"
    }

    override fun show() {
        super.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is set, so this has to come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dg_praise)
        val window = window
        window?.run {
            setBackgroundDrawableResource(android.R.color.transparent)
            val layoutParams = attributes
            layoutParams.dimAmount = 0.4f
            attributes = layoutParams
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // Stored on every creation rather than on a click, so the value marks when the prompt was
        // last shown.
        SPUtils.getInstance().put(weekKey, System.currentTimeMillis())
        setCanceledOnTouchOutside(false)
        vw_left.setOnClickListener { onCloseClick() }
        vw_right.setOnClickListener { onRateClick() }
    }

    private fun onCloseClick() = dismiss()

    private fun onRateClick(){
        openMarket()
        dismiss()
    }

    fun openMarket() {
        /** 跳转应用市场 */
        try {
            // Targets this app's own package id and, through setPackage, only the store app from
            // FunUtils.getDestMarget(); NEW_TASK lets a non-activity context start it, and any
            // failure, such as no matching app, is printed and ignored.
            val uri = Uri.parse("market://details?id=${mContext.getPackageName()}")
            val intent=Intent(Intent.ACTION_VIEW, uri)
            intent.setPackage(FunUtils.getDestMarget())
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(intent)
        } catch (e: Exception){
           e.printStackTrace()
        }
    }
}
