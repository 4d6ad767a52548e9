/*
 * Toggles a short voice recording from a SpeedometerMapFragment's group voice button. A tap while
 * a recorder or timer exists only sets isMediaRecorderDone and resets the button and label, and
 * the recorder keeps running until VoiceCountDownTimer.onFinish stops it. Otherwise it records
 * microphone audio to a fixed file with a 5000 ms timer ticking every 1000 ms.
 */
package kr.co.telbera.openrider.service.speedometer.fragment

import android.media.MediaRecorder
import android.view.View

import java.io.File

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.view.CustomToast

class VoiceClickListener(val fragment: SpeedometerMapFragment): View.OnClickListener {

    override fun onClick(view: View) {
        if (fragment.mediaRecorder != null || fragment.countDownTimer != null) {
            fragment.isMediaRecorderDone = true
            CustomToast(fragment.requireContext(), 1).showToast("녹음 종료", 0)
            fragment.ibGroupVoice.setBackgroundResource(R.drawable.or_speedometer_img_bt_mic_map_new)
            fragment.tvGroupVoiceCount.visibility = View.GONE
        } else {
            CustomToast(fragment.requireContext(), 0).showToast("녹음 시작", 0)
            fragment.ibGroupVoice.setBackgroundResource(R.drawable.or_speedometer_img_bt_mic_count_map_new)
            fragment.tvGroupVoiceCount.visibility = View.VISIBLE
            val recorder = MediaRecorder()
            try {
                val folder = OpenriderConstants.LocalPathName.openriderFilePathVoice(fragment.requireContext())
                val folderFile = File(folder)
                if (!folderFile.exists()) {
                    folderFile.mkdirs()
                }
                val file = File(folderFile, "OpenriderVoice.m4a")
                // The old recording is deleted so each session starts from a fresh file.
                if (file.exists()) {
                    file.delete()
                }
                // This is the same path as file above, rebuilt as a string for setOutputFile.
                fragment.mediaFileName = OpenriderConstants.LocalPathName.openriderFilePathVoice(fragment.requireContext()) + "/OpenriderVoice.m4a"
                // MediaRecorder needs source, then format, then encoder and output file set before
                // prepare and start.
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
                recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                recorder.setOutputFile(fragment.mediaFileName)
                recorder.prepare()
                recorder.start()
                fragment.countDownTimer = VoiceCountDownTimer(this, recorder, 5000, 1000)
                fragment.countDownTimer?.start()
            } catch (e: Exception) {
                e.printStackTrace()
                recorder.release()
                fragment.ibGroupVoice.setBackgroundResource(R.drawable.or_speedometer_img_bt_mic_map_new)
                fragment.tvGroupVoiceCount.visibility = View.GONE
            }
        }
    }
}
