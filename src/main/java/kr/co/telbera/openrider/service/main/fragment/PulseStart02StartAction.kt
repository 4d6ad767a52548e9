/*
 * Puts the second pulse image at full scale and 0.8 alpha as its animation begins, so each cycle
 * starts alike.
 */
package kr.co.telbera.openrider.service.main.fragment

internal class PulseStart02StartAction(private val pulse: PulseAnimationRunnable) : java.lang.Runnable {
    override fun run() {
        pulse.fragment.ivPulseStart02.scaleX = 1.0f
        pulse.fragment.ivPulseStart02.scaleY = 1.0f
        pulse.fragment.ivPulseStart02.alpha = 0.8f
    }
}
