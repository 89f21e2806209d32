/*
 * Shows a download dialog that starts the upgrade download service and draws its progress as a
 * bar, a sliding cursor and a percentage label. onCreate registers on the default EventBus, builds
 * the view and starts UpgradeService with the url. Progress events then arrive on the main thread
 * and setProgress turns them into widths and x positions, while a fail event closes the dialog.
 * show posts a reset to 0 so it runs after layout, and dismiss unregisters from the bus.
 */
package com.zalratec.vmnovel.ui.activity.upgrade

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.UpgradeDownloadEvent
import com.zalratec.vmnovel.data.entity.UpgradeFailEvent
import com.zalratec.vmnovel.ui.service.UpgradeService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A forceFlag of 1 makes the dialog non-cancelable; the default 0 leaves it cancelable.
 */
class DownloadProgressDialog(context: Context, private var url: String?, private var forceFlag: Int = 0) : Dialog(context) {

    /**
     * These views are looked up in onCreate and stay null until then.
     */
    private var tvProgress: TextView? = null
    private var progressView: View? = null
    private var progressBgView: View? = null
    private var cursorView: ImageView? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onReceiveProgress(event: UpgradeFailEvent) {
        dismiss()
    }

    /**
     * The progress value is read as a percentage from 0 to 100.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onReceiveProgress(event: UpgradeDownloadEvent) {
        setProgress(event.progress)

    }

    private fun setProgress(progress: Int) {
        //设置左边进度
        val layoutParams = progressView?.layoutParams
        // Multiplying before dividing keeps integer precision, e.g. a 600px background at 25 gives
        // (600 * 25) / 100 = 150px.
        var width = (progressBgView!!.width * progress) / 100

        if (layoutParams != null) {
            layoutParams.width = width
        }

        // Assigning the params back makes the view lay itself out again at the new width.
        progressView?.layoutParams = layoutParams

        //设置游标
        cursorView?.also {
            // Centres the cursor on the bar's right end, e.g. left 20, width 150 and cursor width
            // 30 give x = 20 + 150 - 15 = 155.
            it.x = (progressView!!.left + width - cursorView!!.width / 2).toFloat();
        }
        //设置进度数字
        tvProgress?.also {
            it.x = (progressView!!.left + width - tvProgress!!.width / 2).toFloat();
        }

        tvProgress?.text = "$progress%"

        // Only exactly 100 closes the dialog.
        if (progress == 100)
            dismiss()


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before UpgradeService.start so that events posted from then on are received.
        EventBus.getDefault().register(this)
        // The title feature must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val win = this.window
        if (win != null) {
            win.setBackgroundDrawableResource(android.R.color.transparent)
        }

        setCanceledOnTouchOutside(false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dg_upgrade_progress)
        tvProgress = findViewById(R.id.tv_progress)
        progressView = findViewById(R.id.view_progress)
        progressBgView = findViewById(R.id.view_progress_bg)
        cursorView = findViewById(R.id.iv_cursor)

        // The cast requires the progress view's background to be a GradientDrawable, which is then
        // tinted with the primary colour.
        var bg = progressView?.background as GradientDrawable
        bg.setColor(ResourcesCompat.getColor(context.resources, R.color.colorPrimary, context.theme))

        UpgradeService.start(context, url)

        if (forceFlag == 1) setCancelable(false)

    }

    override fun dismiss() {
        EventBus.getDefault().unregister(this)
        super.dismiss()
    }

    override fun show() {
        super.show()
        // Posting waits for the layout pass, so progressBgView has a measured width when the bar
        // is reset to 0.
        progressView?.post { resetProgress() }
    }

    private fun resetProgress() {
        setProgress(0)
    }

}
