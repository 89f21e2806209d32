/*
 * Bottom dialog for speech playback settings: a speed from 1 to 9, changed one step at a time, and
 * a choice among three voices. Both values live in PrefsManager. Each change is written there
 * first and then announced on the default EventBus, with SpeakEvent code 2 for speed and code 3
 * for voice. These events carry no value, so the new setting exists only in PrefsManager. onCreate
 * wires every control to onClick and draws the current speed and voice, and updateVoiceColors
 * redraws the voice highlight after each change.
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
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.SpeakEvent
import com.zalratec.vmnovel.utils.ToastUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager
import org.greenrobot.eventbus.EventBus

class SpeakSettingsDialog(mContext: Activity) : Dialog(mContext),
    DialogInterface.OnDismissListener, View.OnClickListener {

    var activity: Activity = mContext

    /**
     * Resets all three voice labels to black, then colors the one that matches the saved voice
     * value "3", "0" or "4" in the primary color. Any other saved value leaves all three labels
     * black.
     */
    fun updateVoiceColors(){
        findViewById<TextView>(R.id.voice_man).setTextColor(activity.resources.getColor(R.color.black))
        findViewById<TextView>(R.id.voice_name_woman).setTextColor(activity.resources.getColor(R.color.black))
        findViewById<TextView>(R.id.voice_girl).setTextColor(activity.resources.getColor(R.color.black))
        when(PrefsManager.getSpeakVoiceName()){
            "3"->{
                findViewById<TextView>(R.id.voice_man).setTextColor(activity.resources.getColor(R.color.colorPrimary))
            }
            "0"->{
                findViewById<TextView>(R.id.voice_name_woman).setTextColor(activity.resources.getColor(R.color.colorPrimary))
            }
            "4"->{
                findViewById<TextView>(R.id.voice_girl).setTextColor(activity.resources.getColor(R.color.colorPrimary))
            }
        }
    }

    override fun onClick(view: View?) {

        // Controls are told apart by comparing the clicked view with each looked-up view in turn.
        // The first match wins, and the close button only dismisses the dialog.
        if (view == findViewById<TextView>(R.id.ll_speed_down)) {
            var speakSpeed = PrefsManager.getSpeakSpeed()
            // The speed floor is 1: at 1 or below, a toast is shown and nothing is saved or
            // posted. For example, speed 5 becomes 4, which is saved, written into the label and
            // announced.
            if (speakSpeed <= 1) {
                ToastUtils.showSingleToast("已经到了最慢速度了！")
                return
            }
            speakSpeed--
            PrefsManager.setSpeakSpeed(speakSpeed)
            findViewById<TextView>(R.id.tv_current_speed).setText("当前速度:" + speakSpeed)
            EventBus.getDefault().post(SpeakEvent(2))
        } else if (view == findViewById<TextView>(R.id.ll_speed_up)) {
            var speakSpeed = PrefsManager.getSpeakSpeed()
            // The ceiling is 9, handled the same way as the floor check above.
            if (speakSpeed >= 9) {
                ToastUtils.showSingleToast("已经到了最快速度了！")
                return
            }
            speakSpeed++
            PrefsManager.setSpeakSpeed(speakSpeed)
            findViewById<TextView>(R.id.tv_current_speed).setText("当前速度:" + speakSpeed)
            EventBus.getDefault().post(SpeakEvent(2))
        } else if (view == findViewById<TextView>(R.id.voice_man)) {
            // Picking the voice that is already saved does nothing, so no duplicate SpeakEvent
            // with code 3 is posted.
            if (PrefsManager.getSpeakVoiceName()!="3") {
                PrefsManager.setSpeakVoiceName("3")
                EventBus.getDefault().post(SpeakEvent(3))
                updateVoiceColors()
            }
        }else if (view == findViewById<TextView>(R.id.voice_name_woman)) {
            if (PrefsManager.getSpeakVoiceName()!="0") {
                PrefsManager.setSpeakVoiceName("0")
                EventBus.getDefault().post(SpeakEvent(3))
                updateVoiceColors()
            }
        }else if (view == findViewById<TextView>(R.id.voice_girl)) {
            if (PrefsManager.getSpeakVoiceName()!="4") {
                PrefsManager.setSpeakVoiceName("4")
                EventBus.getDefault().post(SpeakEvent(3))
                updateVoiceColors()
            }
        } else if (view == findViewById<TextView>(R.id.tv_close)) {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window feature is requested before setContentView, as Android requires. The
        // transparent background, full width and bottom gravity place the layout along the foot of
        // the screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dg_listen_settings)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        window?.setGravity(Gravity.BOTTOM)

        updateVoiceColors()
        findViewById<TextView>(R.id.ll_speed_down).setOnClickListener(this)
        findViewById<TextView>(R.id.ll_speed_up).setOnClickListener(this)
        findViewById<TextView>(R.id.voice_man).setOnClickListener(this)
        findViewById<TextView>(R.id.voice_name_woman).setOnClickListener(this)
        findViewById<TextView>(R.id.voice_girl).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_close).setOnClickListener(this)
        setOnDismissListener(this)

        var speakSpeed = PrefsManager.getSpeakSpeed()
        // Only the displayed label is capped at 9; the stored value is left unchanged here.
        if(speakSpeed>=9){
            speakSpeed = 9
        }
        findViewById<TextView>(R.id.tv_current_speed).setText("当前速度:" + speakSpeed)
    }

    override fun onDismiss(dialog: DialogInterface?) {
    }
}
