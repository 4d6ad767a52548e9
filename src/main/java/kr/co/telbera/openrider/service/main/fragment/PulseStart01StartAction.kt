/*
 * Puts the first pulse image at full scale and 0.8 alpha as its animation begins, so each cycle
 * starts alike.
 */
package kr.co.telbera.openrider.service.main.fragment

internal class PulseStart01StartAction(private val pulse: PulseAnimationRunnable) : java.lang.Runnable {
    override fun run() {
        pulse.fragment.ivPulseStart01.scaleX = 1.0f
        pulse.fragment.ivPulseStart01.scaleY = 1.0f
        pulse.fragment.ivPulseStart01.alpha = 0.8f
    }
}
