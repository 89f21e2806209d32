/*
 * Lets the reader set the auto page-turn interval in whole seconds in a dialog pinned to the
 * bottom of the screen, starting from the SpUtils value under "autoTurnPageTime" (20 if none is
 * stored). The minus and plus buttons step turnPageSeconds by one and redraw the label. Every
 * dismissal writes the value back to SpUtils and hands it to ReadAt multiplied by 1000. EventBus
 * gets AutoTurnPageEvent(2) when the dialog is created. It then gets either 3 from the close
 * button or 1 from any other dismissal, and closedByButton decides which.
 */
package com.zalratec.vmnovel.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.AutoTurnPageEvent
import com.zalratec.vmnovel.mvvmhabit.utils.SpUtils
import com.zalratec.vmnovel.ui.activity.read.ReadAt
import org.greenrobot.eventbus.EventBus

/**
 * 自动翻页设置弹窗
 */
class AutoTurnPageDialog( context: Context) : Dialog(context) {
    /**
     * Read once at construction, so a stored value outside 3..50 stays as is until a button moves
     * it.
     */
    var turnPageSeconds = SpUtils.getInstance().getInt("autoTurnPageTime",20)
    /**
     * Only the close button sets this, so dismiss can tell that path apart from outside taps, back
     * presses or other dismiss calls.
     */
    var closedByButton = false

    //缩短翻页时间
    private fun onSpeedDownClick(view: View) {
        // The floor is 3 seconds: at 4 a click gives 3, and at 3 nothing changes.
        if (turnPageSeconds > 3) {
            turnPageSeconds--
            updateSpeedText()
        }
    }

    //延长翻页时间
    private fun onSpeedUpClick(view: View) {
        // The ceiling is 50 seconds: at 49 a click gives 50, and at 50 nothing changes.
        if (turnPageSeconds < 50) {
            turnPageSeconds++
            updateSpeedText()
        }

    }

    //关闭
    private fun onCloseClick(view: View) {
        EventBus.getDefault().post(AutoTurnPageEvent(3))
        // This must be set before dismiss(), so the override posts no event 1 after event 3.
        this.closedByButton = true;
        dismiss()
    }


    override fun dismiss() {
        // Runs for every way out, outside touches included, since a cancel also ends here; for
        // example, 20 seconds reaches ReadAt as 20000.
        SpUtils.getInstance().put("autoTurnPageTime",turnPageSeconds)
        ReadAt.setAutoTurnInterval((turnPageSeconds*1000))
        if (!this.closedByButton){
            EventBus.getDefault().post(AutoTurnPageEvent(1))
        }
        super.dismiss()
    }

    fun setupListeners() {
        updateSpeedText()
        findViewById<TextView>(R.id.tvSpeedDown).setOnClickListener { onSpeedDownClick(it) }
        findViewById<TextView>(R.id.tvSpeedUp).setOnClickListener { onSpeedUpClick(it) }
        findViewById<TextView>(R.id.tvClose).setOnClickListener { onCloseClick(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        EventBus.getDefault().post(AutoTurnPageEvent(2))
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = getWindow()
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(true)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.bottom_menu_animation)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dg_auto_turn_page)
        
        window?.let {
            val attributes = it.getAttributes()
            attributes.dimAmount = 0.4f
            it.attributes = attributes
            it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // Full width and wrap-content height, anchored at the bottom.
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Comes after setContentView, because the listeners and the label look their views up by
        // id.
        setupListeners()
    }

    private fun updateSpeedText() {
        findViewById<TextView>(R.id.tvCurrentSpeed).text = ("翻页时间:${turnPageSeconds}秒")
    }
}
