/*
 * Toggles voice recording from one button. When the fragment holds neither a recorder nor a
 * countdown timer, a click records from the microphone to a fixed file in the voice folder and
 * starts a five-second timer. Any other click stops the recording and starts the fragment's voice
 * job. The isMediaRecorderDone flag tells the timer whether a click has already ended the
 * recording.
 */
package kr.co.telbera.openrider.service.speedometer.fragment

import android.media.MediaRecorder
import android.view.View
import android.widget.Toast
import java.io.File
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.view.CustomToast

/**
 * 보이스 클릭 리스너
 */
class SpeedometerMapFragmentNewVoiceClickListener(val context: SpeedometerMapFragmentNew) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // 음성 녹음 초시계
        if (context.mediaRecorder == null  && context.countDownTimer == null) {
            context.isMediaRecorderDone  = false
            CustomToast(context.requireContext(), 0).showToast("녹음 시작", Toast.LENGTH_SHORT)
            context.ibGroupVoice.setBackgroundResource(R.drawable.or_speedometer_img_bt_mic_count_map_new)
            context.tvGroupVoiceCount.visibility = View.VISIBLE

            val mediaRecorderTemp = MediaRecorder()
            try {

                val path = File(OpenriderConstants.LocalPathName.openriderFilePathVoice(context.requireContext()))
                if (!path.exists()) {
                    path.mkdirs()
                }

                // Any earlier recording at this path is deleted before recording again.
                val file: File = File(path, "OpenriderVoice.m4a")
                if (file.exists()) {
                    file.delete()
                }

                context.mediaFileName = OpenriderConstants.LocalPathName.openriderFilePathVoice(context.requireContext()) + "/OpenriderVoice.m4a"
                mediaRecorderTemp.setAudioSource(MediaRecorder.AudioSource.MIC)
                mediaRecorderTemp.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
                mediaRecorderTemp.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                mediaRecorderTemp.setOutputFile(context.mediaFileName)
                // Source, format, encoder and output must be set before prepare, and start must
                // come after it; a failure here goes to the catch, which releases the recorder and
                // resets the button.
                mediaRecorderTemp.prepare()
                mediaRecorderTemp.start()
                // The recorder is stored only after start succeeds, so a failed start leaves the
                // fragment idle.
                context.mediaRecorder = mediaRecorderTemp

                // With 5000 ms and 1000 ms ticks, the timer stops the recording itself if no click
                // comes first.
                context.countDownTimer =  SpeedometerMapFragmentNewVoiceTimer(this, mediaRecorderTemp, 5000, 1000)
                context.countDownTimer?.start()

            } catch (e: Exception) {
                e.printStackTrace()
                mediaRecorderTemp.release()
                context.mediaRecorder = null
                context.ibGroupVoice.setBackgroundResource(R.drawable.or_speedometer_img_bt_mic_map_new)
                context.tvGroupVoiceCount.visibility = View.GONE
            }

        } else {
            // The timer reads this flag in onTick and onFinish.
            context.isMediaRecorderDone  = true

            CustomToast(context.requireContext(), 1).showToast("녹음 종료", Toast.LENGTH_SHORT)
            context.ibGroupVoice.setBackgroundResource(R.drawable.or_speedometer_img_bt_mic_map_new)
            context.tvGroupVoiceCount.visibility = View.GONE
            context.countDownTimer?.cancel()
            try {
                context.mediaRecorder?.stop()
                context.mediaRecorder?.release()
                context.mediaRecorder = null



                // This runs only if stop and release succeed; otherwise the catch clears the
                // recorder and timer fields.
                context.JobControlVoice().start()


            } catch (e: Exception) {
                e.printStackTrace()
                context.mediaRecorder?.release()
                context.mediaRecorder = null
                context.countDownTimer = null
            }

        }
    }
}
