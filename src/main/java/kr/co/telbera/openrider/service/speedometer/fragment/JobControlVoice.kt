/*
 * Uploads the recorded voice clip to the group on the Default dispatcher and shows a toast when
 * the reply's result is true. It then drops the recorder and timer references, whatever the
 * outcome.
 */
package kr.co.telbera.openrider.service.speedometer.fragment

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.CustomToast
import org.json.JSONObject

internal suspend fun SpeedometerMapFragment.jobControlVoice() {
    val requestJSON = JSONObject()
    // The empty default keeps the toast hidden if the send throws before it assigns a reply.
    val resultJSON = Ref.ObjectRef<JSONObject>()
    resultJSON.element = JSONObject()
    withContext(Dispatchers.Default) {
        sendVoiceRequest(requestJSON, resultJSON)
    }
    try {
        if (OpenriderUtil.isHasJSONData(resultJSON.element, "result")) {
            if (resultJSON.element!!.getBoolean("result")) {
                CustomToast(requireContext(), 1).showToast("음성을 전송하였습니다.", 1)
            }
        }
    } catch (e : Exception) {
        e.printStackTrace()
    }
    try {
        // Both fields are reset even when the send failed or the result was false.
        mediaRecorder = null
        countDownTimer = null
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
