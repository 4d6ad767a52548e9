/*
 * Puts the third pulse image at full scale and 0.8 alpha as its animation begins, so each cycle
 * starts alike.
 */
package kr.co.telbera.openrider.service.main.fragment

internal class PulseStart03StartAction(private val pulse: PulseAnimationRunnable) : java.lang.Runnable {
    override fun run() {
        pulse.fragment.ivPulseStart03.scaleX = 1.0f
        pulse.fragment.ivPulseStart03.scaleY = 1.0f
        pulse.fragment.ivPulseStart03.alpha = 0.8f
    }
}
