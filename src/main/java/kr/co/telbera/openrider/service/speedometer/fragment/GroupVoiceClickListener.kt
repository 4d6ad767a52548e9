/*
 * Toggles a group voice recording from the speed face's mic button and keeps all recording state
 * on the fragment. A press while the fragment holds a recorder or a timer only sets
 * isMediaRecorderDone and restores the button; the recording runs on until the timer ends. Any
 * other press replaces an earlier OpenriderVoice.m4a and starts a MediaRecorder and a
 * CountDownTimer. The timer's onFinish stops and releases the recorder, then starts
 * fragment.JobControlVoice.
 */
package kr.co.telbera.openrider.service.speedometer.fragment

import android.media.MediaRecorder
import android.os.CountDownTimer
import android.view.View

import java.io.File

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.view.CustomToast

/**
 * The speed face's group voice button (the map face's is VoiceClickListener): records up to 5 seconds into
 * OpenriderVoice.m4a, counting down on tvGroupVoiceCount, then sends the file through JobControlVoice.
 */
class GroupVoiceClickListener(val fragment: SpeedometerSpeedFragment): View.OnClickListener {

    override fun onClick(view: View) {
        // Either field being set counts as recording. This branch does not stop the recorder; it
        // sets the flag that onFinish reads to skip its own toast and button reset.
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
                val folderFile = File(OpenriderConstants.LocalPathName.openriderFilePathVoice(fragment.requireContext()))
                if (!folderFile.exists()) {
                    folderFile.mkdirs()
                }
                val file = File(folderFile, "OpenriderVoice.m4a")
                if (file.exists()) {
                    file.delete()
                }
                // The path is kept on the fragment as well as given to setOutputFile.
                fragment.mediaFileName = file.path
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
                // A THREE_GPP container with AAC audio, written to a file named .m4a.
                recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                recorder.setOutputFile(fragment.mediaFileName)
                recorder.prepare()
                recorder.start()
                // 5000 ms in 1000 ms ticks. onTick shows the seconds left rounded up: l = 4999
                // shows 5, and l = 999 shows 1.
                fragment.countDownTimer = object : CountDownTimer(5000, 1000) {
                    override fun onTick(l: Long) {
                        fragment.tvGroupVoiceCount.text = (l / 1000 + 1).toString()
                    }

                    override fun onFinish() {
                        if (!fragment.isMediaRecorderDone) {
                            CustomToast(fragment.requireContext(), 1).showToast("녹음 종료", 0)
                            fragment.ibGroupVoice.setBackgroundResource(R.drawable.or_speedometer_img_bt_mic_map_new)
                            fragment.tvGroupVoiceCount.visibility = View.GONE
                        }
                        // Cleared so that the next recording starts without the early-stop mark.
                        fragment.isMediaRecorderDone = false
                        try {
                            // stop throws a RuntimeException when nothing valid was recorded. It
                            // is caught here so that JobControlVoice still starts.
                            recorder.stop()
                            recorder.release()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        fragment.JobControlVoice().start()
                    }
                }
                fragment.countDownTimer?.start()
            } catch (e: Exception) {
                e.printStackTrace()
                // On any setup failure the recorder is released and the button restored. No timer
                // exists at that point, since it is created only after start succeeds.
                recorder.release()
                fragment.ibGroupVoice.setBackgroundResource(R.drawable.or_speedometer_img_bt_mic_map_new)
                fragment.tvGroupVoiceCount.visibility = View.GONE
            }
        }
    }
}
