package com.zalratec.vmnovel.ui.activity.read

import com.zalratec.vmnovel.activity.read.readmore.SpeakDg

/**
 * Applies the listening time chosen in SpeakDg to the read view.
 */
class SpeakDialogListener(
    private val readAt: ReadAt
) : SpeakDg.SpeakDialogListener {

    /**
     * The speaking flag is ignored; only closeTime is used.
     */
    override fun onClose(speaking: Boolean, closeTime: Int) {
        ReadAt.getReadView(readAt)?.setSpeakingTime(closeTime)
    }

}
