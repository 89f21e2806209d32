/*
 * Bottom dialog that lets the user choose a minute count for the timed stop of listening, or no
 * timer. onCreate marks the saved choice, read from the SPUtils key speakTime, in the primary
 * color. onClick saves the tapped value under the same key, posts SpeakEvent code 4 with the
 * minutes, and then dismisses. Every dismissal, whether after a choice or from the close button,
 * then posts SpeakEvent code 5 through onDismiss.
 */
package com.zalratec.vmnovel.ui.activity.read.listen

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.SpeakEvent
import org.greenrobot.eventbus.EventBus

class TimerCloseDialog(mContext: Activity) : Dialog(mContext),
    DialogInterface.OnDismissListener, View.OnClickListener {

    var activity: Activity = mContext

    override fun onClick(view: View?) {

        // Each of the five option views maps to one value: tv_close_timer to 0 and the others to
        // 15, 30, 60 or 90.
        var minute=15
        when(view) {
            findViewById<TextView>(R.id.tv_close_timer)-> {
                 minute = 0
             }
            findViewById<TextView>(R.id.tv_15)->{
                minute = 15
            }
            findViewById<TextView>(R.id.tv_30)->{
                minute = 30
            }
            findViewById<TextView>(R.id.tv_60)->{
                minute = 60
            }
            findViewById<TextView>(R.id.tv_90)->{
                minute = 90
            }
        }
        // The value is saved before the event is posted and before dismiss, so the next onCreate
        // highlights this choice. For example, tapping tv_30 stores 30, posts SpeakEvent(4, 30),
        // and the dismissal then posts SpeakEvent(5).
        SPUtils.getInstance().put("speakTime", minute)
        EventBus.getDefault().post(SpeakEvent(4, minute))
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window feature is requested before setContentView, as Android requires. The
        // transparent background, full width and bottom gravity place the layout along the foot of
        // the screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dg_timer_close)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
        findViewById<TextView>(R.id.tv_close_timer).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_15).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_30).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_60).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_90).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_close).setOnClickListener {
            dismiss()
        }
        // 0 is both the default when nothing is saved and the value for no timer. Any saved value
        // other than 15, 30, 60 or 90 colors none of the options.
        val speakTime = SPUtils.getInstance().getInt("speakTime", 0)
        // tv_close_timer is set to black only when a timer is saved; when the value is 0, its
        // color stays as the layout defines it.
        if(speakTime!=0){
            findViewById<TextView>(R.id.tv_close_timer).setTextColor(activity.resources.getColor(R.color.black))
        }
        when(speakTime){
            15->{
                findViewById<TextView>(R.id.tv_15).setTextColor(activity.resources.getColor(R.color.colorPrimary))
            }
            30->{
                findViewById<TextView>(R.id.tv_30).setTextColor(activity.resources.getColor(R.color.colorPrimary))
            }
            60->{
                findViewById<TextView>(R.id.tv_60).setTextColor(activity.resources.getColor(R.color.colorPrimary))
            }
            90->{
                findViewById<TextView>(R.id.tv_90).setTextColor(activity.resources.getColor(R.color.colorPrimary))
            }
        }
        setOnDismissListener(this)
    }

    override fun onDismiss(dialog: DialogInterface?) {
        EventBus.getDefault().post(SpeakEvent(5))
    }
}
