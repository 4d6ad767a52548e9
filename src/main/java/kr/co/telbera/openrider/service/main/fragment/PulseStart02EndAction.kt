/*
 * Resets the second pulse image to full scale and 0.8 alpha once its expanding fade finishes,
 * ready for the next cycle.
 */
package kr.co.telbera.openrider.service.main.fragment

internal class PulseStart02EndAction(private val pulse: PulseAnimationRunnable) : java.lang.Runnable {
    override fun run() {
        pulse.fragment.ivPulseStart02.scaleX = 1.0f
        pulse.fragment.ivPulseStart02.scaleY = 1.0f
        pulse.fragment.ivPulseStart02.alpha = 0.8f
    }
}
