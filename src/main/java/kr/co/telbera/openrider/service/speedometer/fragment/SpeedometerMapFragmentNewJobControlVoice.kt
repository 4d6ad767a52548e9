/*
 * Uploads the recorded voice file named by mediaFileName to the current group ride, then clears
 * the recorder state. GroupService.sendVoice receives the login token, the ride's GROUP_SEQ and
 * the file under the mediaUri key, and it runs on Dispatchers.Default. A toast confirms success.
 * mediaRecorder and countDownTimer are set to null whether or not the upload worked.
 */
package kr.co.telbera.openrider.service.speedometer.fragment

import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.common.preference.PreferenceUtilGroup
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.CustomToast
import kr.co.telbera.openrider.service.group.service.GroupService
import org.json.JSONObject

suspend fun SpeedometerMapFragmentNew.jobControlVoice() {
    var requestJSON: JSONObject = JSONObject()
    var resultJSON: JSONObject = JSONObject()

    withContext(Dispatchers.Default) {
        try { 
            val groupService = GroupService(requireContext())
            val groupRideInfo = PreferenceUtilGroup(requireContext()).groupRideInfo
            // Stored ride info that is not valid JSON or lacks GROUP_SEQ throws here; the catch
            // below skips the upload.
            val groupRideJSON = JSONObject(groupRideInfo)
            val groupRideSeq = groupRideJSON.getString("GROUP_SEQ")
            if (groupRideSeq.isNotEmpty() && groupRideSeq.length > 0) {
                requestJSON.put("loginToken", PreferenceUtilProfile(requireContext()).loginToken)
                requestJSON.put("groupSeq", groupRideSeq)
                val fileParamMap: MutableMap<String, String> = HashMap<String, String>()
                // The file map carries only the file name; reading and sending the file is left to
                // sendVoice.
                fileParamMap["mediaUri"] = mediaFileName

                resultJSON = groupService.sendVoice(requestJSON, fileParamMap)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    try {
        if (OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {
            CustomToast(requireContext(), Toast.LENGTH_LONG).showToast("음성을 전송하였습니다.", Toast.LENGTH_LONG)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    try {
        // This runs after both try blocks, so the fields are cleared even when the upload failed.
        mediaRecorder = null
        countDownTimer = null
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
