/*
 * Counts down the voice recording and ends it when time runs out. Each tick shows the seconds left
 * unless a click has already stopped recording. On finish, the flag set by that click is cleared;
 * otherwise the recorder is stopped and released, and the fragment's voice job starts.
 */
package kr.co.telbera.openrider.service.speedometer.fragment

import android.media.MediaRecorder
import android.os.CountDownTimer
import android.view.View
import android.widget.Toast
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.view.CustomToast

/**
 * 보이스 카운트 다운 객체
 */
class SpeedometerMapFragmentNewVoiceTimer(private val context: SpeedometerMapFragmentNewVoiceClickListener, private val mediaRecorder: MediaRecorder, millisInFuture: Long, countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(p0: Long) {
        if (!context.context.isMediaRecorderDone) {
            // For example, 4999 ms left gives 4999 / 1000 + 1 = 5.
            context.context.tvGroupVoiceCount.text = (p0 / 1000 + 1).toString()
        }
    }

    override fun onFinish() {
        if (context.context.isMediaRecorderDone) {
            context.context.isMediaRecorderDone  = false
        } else {

            CustomToast(context.context.requireContext(), 1).showToast("녹음 종료", Toast.LENGTH_SHORT)
            context.context.ibGroupVoice.setBackgroundResource(R.drawable.or_speedometer_img_bt_mic_map_new)
            context.context.tvGroupVoiceCount.visibility = View.GONE

            try {
                mediaRecorder.stop()
                mediaRecorder.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            context.context.JobControlVoice().start()

        }
    }
}
