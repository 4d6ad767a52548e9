/*
 * Animator listener overriding only the end callback, which takes no action.
 */
package kr.co.telbera.openrider.common.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class PulseAnimationEndListener(): AnimatorListenerAdapter()
{
    override fun onAnimationEnd(animation: Animator) {

    }
}
