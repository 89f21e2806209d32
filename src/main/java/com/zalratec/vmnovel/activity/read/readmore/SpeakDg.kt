/*
 * Shows a bottom-anchored dialog for read-aloud settings: speech speed, voice choice and a sleep
 * timer. Speed and voice are written straight to PrefsManager, and each change is reported through
 * SpeakCallback so the host can apply it. The sleep timer is a SpeakReceiver registered for
 * ACTION_TIME_TICK that counts whole minutes down and redraws the clock label. startTimer is
 * called both from the constructor and from the timer list, and dismissing the dialog unregisters
 * the receiver.
 */
package com.zalratec.vmnovel.activity.read.readmore

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.activity.fontsettings.SpeakTimeAdapter
import com.zalratec.vmnovel.utils.ScreenUtils
import com.zalratec.vmnovel.utils.ToastUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager

/**
 * The context must be an Activity, because init casts it and throws ClassCastException otherwise;
 * minute is the timer value to resume, and zero or less means no timer.
 */
class SpeakDg(context: Context, minute: Int) : Dialog(context), DialogInterface.OnDismissListener {
    var speedUpView: LinearLayout? = null
    var speedText: TextView? = null
    var speedDownView: LinearLayout? = null
    var voiceTypeLayout: LinearLayout? = null
    var voiceText: TextView? = null
    var timerList: RecyclerView? = null
    var timerAdapter: SpeakTimeAdapter? = null
    var clockView: View? = null
    var clockText: TextView? = null
    var closeView: View? = null
    var activity: Activity
    var maleVoiceView: View? = null
    var femaleVoiceView: View? = null
    var girlVoiceView: View? = null
    var callback: SpeakCallback? = null
    /**
     * Holds at most one live timer receiver; it is null whenever no countdown is running.
     */
    var receiver: SpeakReceiver? = null

    interface SpeakCallback {
        fun onSpeedChanged()
        fun onVoiceChanged()
        fun onTimerSelected(minute: Int)
        fun onClose()
        fun onDismiss()
    }

    /**
     * startTimer runs here, before onCreate, while clockText is still null, so its label update
     * has no effect until onCreate redraws it.
     */
    init {
        activity = context as Activity
        startTimer(minute)
    }

    /**
     * Any stored value other than these three codes leaves the label as the layout set it.
     */
    private fun updateVoiceName() {
        when (PrefsManager.getSpeakVoiceName()) {
            "0" -> voiceText?.setText("情感女声")
            "3" -> voiceText?.setText("情感男声")
            "4" -> voiceText?.setText("萝莉音")
        }
    }

    class SpacingDecoration : RecyclerView.ItemDecoration() {
        /**
         * The first item gets a 10dp left inset and every item a 10dp right inset, so the row has
         * even gaps and a margin at both ends.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = ScreenUtils.dpToPxInt(10f)
            }
            outRect.right = ScreenUtils.dpToPxInt(10f)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window feature must be requested before the content view is set, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dg_speak_read)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
        var windowLayout = window?.getAttributes()
        // A dim amount of zero keeps the page behind the dialog at full brightness.
        windowLayout?.dimAmount = 0.0f
        window?.setAttributes(windowLayout)

        speedDownView = findViewById(com.wenquge.media.red.R.id.ll_speed_down)
        speedDownView?.setOnClickListener {
            var speed = PrefsManager.getSpeakSpeed()
            // The speed is kept within 1 to 10: at 1 a toast is shown and nothing is saved or
            // reported.
            if (speed <= 1) {
                ToastUtils.showSingleToast("已经到了最慢速度了！")
                return@setOnClickListener
            }
            speed--
            PrefsManager.setSpeakSpeed(speed)
            speedText?.text = "当前速度:$speed"
            callback?.onSpeedChanged()
        }
        speedUpView = findViewById(com.wenquge.media.red.R.id.ll_speed_up)
        speedText = findViewById(com.wenquge.media.red.R.id.tv_current_speed)
        speedText?.text = "当前速度:${PrefsManager.getSpeakSpeed()}"
        speedUpView?.setOnClickListener {
            var speed = PrefsManager.getSpeakSpeed()
            // This is the upper bound of the same range. For example, a press at 10 only shows the
            // toast, while a press at 9 saves 10 and calls onSpeedChanged.
            if (speed >= 10) {
                ToastUtils.showSingleToast("已经到了最快速度了！")
                return@setOnClickListener
            }
            speed++
            PrefsManager.setSpeakSpeed(speed)
            speedText?.text = "当前速度:$speed"
            callback?.onSpeedChanged()
        }
        voiceTypeLayout = findViewById(R.id.rl_voice_type)
        voiceText = findViewById(R.id.tv_voice_selected)
        maleVoiceView = findViewById(com.wenquge.media.red.R.id.voice_man)
        femaleVoiceView = findViewById(com.wenquge.media.red.R.id.voice_name_woman)
        girlVoiceView = findViewById(com.wenquge.media.red.R.id.voice_girl)
        updateVoiceName()
        voiceText?.setOnClickListener {
            // The voice panel and the timer panel are never open together: opening one hides the
            // other first.
            if (null != timerList && timerList!!.isShown) {
                timerList?.visibility = View.GONE
            }
            if (null != voiceTypeLayout && voiceTypeLayout!!.isShown) {
                voiceTypeLayout?.visibility = View.GONE
            } else {
                voiceTypeLayout?.visibility = View.VISIBLE
            }
        }
        maleVoiceView?.setOnClickListener {
            PrefsManager.setSpeakVoiceName("3")
            callback?.onVoiceChanged()
            // Picking a voice also dismisses the dialog, which runs onDismiss, so the callback
            // receives onVoiceChanged followed by onDismiss.
            this.dismiss()
        }
        femaleVoiceView?.setOnClickListener {
            PrefsManager.setSpeakVoiceName("0")
            callback?.onVoiceChanged()
            this.dismiss()
        }
        girlVoiceView?.setOnClickListener {
            PrefsManager.setSpeakVoiceName("4")
            callback?.onVoiceChanged()
            this.dismiss()
        }
        closeView = findViewById(R.id.view_close_speak)
        closeView?.setOnClickListener {
            callback?.onClose()
            this.dismiss()
        }
        clockView = findViewById(R.id.view_clock)
        clockText = findViewById(com.wenquge.media.red.R.id.tv_clock)
        // This redraws the label for a timer started in init; with no receiver, -1 shows the plain
        // timer label.
        updateClockText(receiver?.leftMinutes ?: -1)
        // The listener reads timerList when clicked, so it still works even though the field is
        // assigned a few lines below.
        clockView?.setOnClickListener {
            if (null != voiceTypeLayout && voiceTypeLayout!!.isShown) {
                voiceTypeLayout?.visibility = View.GONE
            }
            if (null != timerList && timerList!!.isShown) {
                timerList?.visibility = View.GONE
            } else {
                timerList?.visibility = View.VISIBLE
            }
        }
        timerList = findViewById(R.id.rc_speaktime)
        timerAdapter = SpeakTimeAdapter(activity)
        // A pick restarts the countdown before the host is told, so the clock label already shows
        // the new minutes.
        timerAdapter?.listener = {
            startTimer(it)
            callback?.onTimerSelected(it)
        }
        timerList?.run {
            layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            adapter = timerAdapter
            addItemDecoration(SpacingDecoration())
        }
        timerAdapter?.items = arrayListOf(10, 15, 20, 25, 30, 60)
        setOnDismissListener(this)
    }

    fun updateClockText(leftMinutes: Int) {
        // Minutes are shown after a fixed "00:" prefix, for example 5 becomes "00:05" and 60
        // becomes "00:60"; zero or less shows the plain timer label.
        if (leftMinutes > 0) {
            clockText?.text = "00:${String.format("%02d", leftMinutes)}"
        } else {
            clockText?.text = "定时"
        }
    }

    // Counts the sleep timer down once per TIME_TICK broadcast (every minute).
    inner class SpeakReceiver(var leftMinutes: Int) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (Intent.ACTION_TIME_TICK == intent.action) {
                // Each tick removes one minute, so a 15-minute timer reaches 0 after 15 ticks; at
                // that point it unregisters itself and the label goes back to the plain timer
                // text.
                leftMinutes--
                if (leftMinutes <= 0) {
                    unregisterTimeReceiver()
                }
                updateClockText(leftMinutes)
            }
        }

    }

    private fun unregisterTimeReceiver() {
        receiver?.let {
            // An unregister failure is ignored, and the field is cleared either way, so repeated
            // calls are harmless.
            try {
                activity.unregisterReceiver(it)
            } catch (e: Exception) {
            }
            receiver = null
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        // Dismissing the dialog ends the countdown, so no tick is handled after the dialog closes.
        unregisterTimeReceiver()
        callback?.onDismiss()
    }

    fun startTimer(minute: Int) {
        // Any earlier receiver is removed first, so only one countdown runs; a minute of zero or
        // less just cancels the timer.
        unregisterTimeReceiver()
        if (minute > 0) {
            val timeFilter = IntentFilter()
            timeFilter.addAction(Intent.ACTION_TIME_TICK)
            receiver = SpeakReceiver(minute)
            context.registerReceiver(receiver, timeFilter)
        }
        updateClockText(minute)
    }
}
