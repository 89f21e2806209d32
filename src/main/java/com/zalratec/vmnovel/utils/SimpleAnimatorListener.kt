/*
 * An AnimatorListener whose callbacks all do nothing, so a subclass overrides only the ones it
 * needs.
 */
package com.zalratec.vmnovel.utils

import android.animation.Animator

open class SimpleAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
