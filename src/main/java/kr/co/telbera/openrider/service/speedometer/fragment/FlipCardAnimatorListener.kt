/*
 * Hides a view when the card-flip animation ends, so the side that has turned away no longer
 * shows. The other animator events are ignored.
 */
package kr.co.telbera.openrider.service.speedometer.fragment

import android.animation.Animator
import android.view.View

class FlipCardAnimatorListener(private val inVisibleView: View?) :
    Animator.AnimatorListener {
    override fun onAnimationEnd(animator: Animator) {
        inVisibleView!!.visibility = View.INVISIBLE
    }

    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
    override fun onAnimationStart(animator: Animator) {}
}
