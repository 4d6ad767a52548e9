/*
 * Drives a repeating pulse on three image views. Each view scales to 1.4 and fades to transparent
 * over 1000, 1400 and 2000 ms, and its start and end actions reset it.
 */
package kr.co.telbera.openrider.service.main.fragment

class PulseAnimationRunnable internal constructor(internal val fragment: MainFragment): Runnable {
    override fun run() {
        try {

            fragment.ivPulseStart01.animate().scaleX(1.4f).scaleY(1.4f).alpha(0.0f).setDuration(1000).withStartAction(
                PulseStart01StartAction(this)).withEndAction(PulseStart01EndAction(this))
            fragment.ivPulseStart02.animate().scaleX(1.4f).scaleY(1.4f).alpha(0.0f).setDuration(1400).withStartAction(
                PulseStart02StartAction(this)).withEndAction(PulseStart02EndAction(this))
            fragment.ivPulseStart03.animate().scaleX(1.4f).scaleY(1.4f).alpha(0.0f).setDuration(2000).withStartAction(
                PulseStart03StartAction(this)).withEndAction(PulseStart03EndAction(this))

            // Reposting keeps the loop running until this runnable is removed from
            // handlerAnimation; the 2000 ms period matches the longest of the three animations.
            fragment.handlerAnimation.postDelayed(this, 2000)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
