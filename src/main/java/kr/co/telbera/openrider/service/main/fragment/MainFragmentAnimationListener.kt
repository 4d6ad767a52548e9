/*
 * Animation listener whose three callbacks are all empty, so attaching it adds no behavior at
 * start, end or repeat.
 */
package kr.co.telbera.openrider.service.main.fragment

import android.view.animation.Animation

class MainFragmentAnimationListener internal constructor(): Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
    }

    override fun onAnimationRepeat(animation: Animation) {
    }

}
