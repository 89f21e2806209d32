/*
 * Applies text-to-speech dialog choices to the read view. The speaking flag records a speed
 * change, so closing the dialog either resets the reader or only refreshes the layout. Speech then
 * resumes if ReadAt has some pending.
 */
package com.zalratec.vmnovel.ui.activity.read

import com.zalratec.vmnovel.activity.read.readmore.SpeakDg

internal class SpeakDialogListener(private val readAt: ReadAt) : SpeakDg.SpeakCallback {

    var speaking: Boolean = false

    override fun onTimerSelected(minutes: Int) {
        ReadAt.getReadView(readAt)?.setSpeakTimer(minutes)
    }

    override fun onSpeedChanged() {
        speaking = true
    }

    override fun onVoiceChanged() {
        ReadAt.getReadView(readAt)?.resetReader()
    }

    override fun onDismiss() {
        if (speaking) {
            ReadAt.getReadView(readAt)?.resetReader()
        } else {
            ReadAt.getReadView(readAt)?.refreshLayout()
        }
        // Cleared so the next dialog session starts without a stale speed change.
        speaking = false

        if (ReadAt.isSpeakPending(readAt)) {
            ReadAt.resumeSpeakingFrom(readAt)
        }
    }

    override fun onClose() {
        ReadAt.getReadView(readAt)?.restartReading()
    }
}
