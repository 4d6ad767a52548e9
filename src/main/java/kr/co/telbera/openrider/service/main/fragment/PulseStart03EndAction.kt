/*
 * Resets the third pulse image to full scale and 0.8 alpha once its expanding fade finishes, ready
 * for the next cycle.
 */
package kr.co.telbera.openrider.service.main.fragment

internal class PulseStart03EndAction(private val pulse: PulseAnimationRunnable) : java.lang.Runnable {
    override fun run() {
        pulse.fragment.ivPulseStart03.scaleX = 1.0f
        pulse.fragment.ivPulseStart03.scaleY = 1.0f
        pulse.fragment.ivPulseStart03.alpha = 0.8f
    }
}
