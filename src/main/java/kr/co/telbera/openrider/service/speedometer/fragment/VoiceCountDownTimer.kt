/*
 * Counts down a recording started by VoiceClickListener, showing seconds left on the fragment's
 * label. When time runs out, it stops and releases the recorder and starts the fragment's
 * JobControlVoice.
 */
package kr.co.telbera.openrider.service.speedometer.fragment

import android.media.MediaRecorder
import android.os.CountDownTimer
import android.view.View

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.view.CustomToast

class VoiceCountDownTimer(private val clickListener: VoiceClickListener,
                          private val mediaRecorder: MediaRecorder,
                          millisInFuture: Long,
                          countDownInterval: Long): CountDownTimer(
        millisInFuture, countDownInterval
) {

    override fun onTick(l: Long) {
        // Adding one rounds up to whole seconds: with 4200 ms left, 4200 / 1000 is 4, so the label
        // shows 5.
        clickListener.fragment.tvGroupVoiceCount.text = (l / 1000 + 1).toString()
    }

    override fun onFinish() {
        val fragment = clickListener.fragment
        // A stop tap already reset the UI, and the flag is cleared either way for the next
        // recording.
        if (!fragment.isMediaRecorderDone) {
            CustomToast(fragment.requireContext(), 1).showToast("녹음 종료", 0)
            fragment.ibGroupVoice.setBackgroundResource(R.drawable.or_speedometer_img_bt_mic_map_new)
            fragment.tvGroupVoiceCount.visibility = View.GONE
        }
        fragment.isMediaRecorderDone = false
        try {
            mediaRecorder.stop()
            mediaRecorder.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        fragment.JobControlVoice().start()
    }
}
