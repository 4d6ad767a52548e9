/*
 * Resets the first pulse image to full scale and 0.8 alpha once its expanding fade finishes, ready
 * for the next cycle.
 */
package kr.co.telbera.openrider.service.main.fragment

internal class PulseStart01EndAction(private val pulse: PulseAnimationRunnable) : java.lang.Runnable {
    override fun run() {
        pulse.fragment.ivPulseStart01.scaleX = 1.0f
        pulse.fragment.ivPulseStart01.scaleY = 1.0f
        pulse.fragment.ivPulseStart01.alpha = 0.8f
    }
}
