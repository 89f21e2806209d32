/*
 * Callback that, posted to the image view's queue, either clears the container (true) or has the
 * view model add the view as a cover (false).
 */
package com.zalratec.vmnovel.ui.activity.main.bookrack

import android.view.ViewGroup
import android.widget.ImageView

internal class RefreshCoverLambda(private val view: ImageView, private val viewGroup: ViewGroup, private val vm: BookRackVM) : (Boolean) -> Unit {
    override fun invoke(clear: Boolean) {
        view.post {
            when (clear) {
                true -> viewGroup.removeAllViews()
                else -> vm.addCover(viewGroup, view, false)
            }
        }
    }
}
