/*
 * Toggles a short voice recording from the speedometer screen's mic button, keeping all recorder
 * state on the fragment. A tap with neither a recorder nor a timer on the fragment records
 * microphone audio to a fixed file and starts a five-second countdown. Any later tap only marks
 * the recording done and restores the idle button. The countdown's onFinish is what stops and
 * releases the recorder and then starts the fragment's JobControlVoice.
 */
package kr.co.telbera.openrider.service.speedometer.fragment

import android.media.MediaRecorder
import android.os.CountDownTimer
import android.view.View

import java.io.File

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.view.CustomToast

class RecordButtonClickListener(private val fragment: SpeedometerSpeedFragment) :
    View.OnClickListener {
    /**
     * Counts down the recording window and ends it, using the fragment's isMediaRecorderDone flag
     * to learn whether a manual tap has already reset the UI.
     */
    class RecordCountDownTimer(
        private val fragment: SpeedometerSpeedFragment,
        millisInFuture: Long,
        countDownInterval: Long
    ) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // Shows whole seconds rounded up, so 4999 ms left shows 5 and 3999 ms shows 4.
            fragment.tvGroupVoiceCount.text = (millisUntilFinished / 1000 + 1).toString()
        }

        override fun onFinish() {
            // Skips the toast and button reset when onClick already did them after a manual tap.
            if (!fragment.isMediaRecorderDone) {
                CustomToast(
                    fragment.requireContext(), 1
                ).showToast("녹음 종료", 0)
                fragment.ibGroupVoice.setBackgroundResource(R.drawable.or_speedometer_img_bt_mic_speed_new)
                fragment.tvGroupVoiceCount.visibility = View.GONE
            }

            // Cleared so the next recording starts with the flag unset.
            fragment.isMediaRecorderDone = false

            try {
                // 녹음 종료
                fragment.mediaRecorder?.stop()
                // 안드로이드 시스템에 녹음 자원 해제를 알린다.
                fragment.mediaRecorder?.release()
            } catch (exception: Exception) {
                exception.printStackTrace()
            }

            // Runs even if stop or release threw, since the catch only logs.
            fragment.JobControlVoice().start()
        }
    }

    override fun onClick(v: View) {
        // Both must be null to start, so any existing recorder or timer turns the tap into a stop
        // request.
        if (fragment.mediaRecorder == null && fragment.countDownTimer == null) {
            CustomToast(
                fragment.requireContext(),
                0
            ).showToast(
                "녹음 시작",
                0
            )
            fragment.ibGroupVoice.setBackgroundResource(R.drawable.or_speedometer_img_bt_mic_count_speed_new)
            fragment.tvGroupVoiceCount.visibility = View.VISIBLE

            fragment.mediaRecorder = MediaRecorder()

            try {
                val file = File(
                    OpenriderConstants.LocalPathName.openriderFilePathVoice(
                        fragment.requireContext()
                    )
                )
                if (!file.exists()) {
                    file.mkdirs()
                }

                // Removes the previous clip so the recorder writes a fresh file at the same fixed
                // path built below.
                val deletefile = File(
                    file,
                    "OpenriderVoice.m4a"
                )
                if (deletefile.exists()) {
                    deletefile.delete()
                }

                fragment.mediaFileName =
                    OpenriderConstants.LocalPathName.openriderFilePathVoice(
                        fragment.requireContext()
                    ) + "/OpenriderVoice.m4a"

                // 미디어 녹음 시작 코드
                // set the audio source
                fragment.mediaRecorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
                // Set the audio format
                fragment.mediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
                // Set the audio encoder
                fragment.mediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                // Set the output file
                fragment.mediaRecorder?.setOutputFile(fragment.mediaFileName)
                // Prepare the MediaRecorder
                fragment.mediaRecorder?.prepare()
                // Start the recording
                fragment.mediaRecorder?.start()

                // Created only after start succeeds, so a failure above leaves countDownTimer null
                // and the next tap tries to start again.
                fragment.countDownTimer =
                    RecordCountDownTimer(
                        fragment, 5000,
                        1000
                    )
                fragment.countDownTimer?.start()
            } catch (exception: Exception) {
                exception.printStackTrace()
                // Releases and clears the half-set-up recorder so the start condition can hold
                // again.
                fragment.mediaRecorder?.release()
                fragment.mediaRecorder = null
                fragment.ibGroupVoice.setBackgroundResource(R.drawable.or_speedometer_img_bt_mic_speed_new)
                fragment.tvGroupVoiceCount.visibility = View.GONE
            }
        } else {
            // The recorder keeps running here. The flag only tells onFinish to skip its own UI
            // reset when the timer ends.
            fragment.isMediaRecorderDone = true

            CustomToast(
                fragment.requireContext(), 1
            ).showToast("녹음 종료", 0)
            fragment.ibGroupVoice.setBackgroundResource(R.drawable.or_speedometer_img_bt_mic_speed_new)
            fragment.tvGroupVoiceCount.visibility = View.GONE
        }
    }
}
