/*
 * Sends an emergency control event off the caller's thread, then shows a confirmation toast on the
 * caller's context once the server reports success.
 */
package kr.co.telbera.openrider.service.speedometer.fragment

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.CustomToast
import org.json.JSONObject

internal suspend fun SpeedometerMapFragment.jobControlEventMsg() {
    val requestJSON = JSONObject()
    // The holder lets sendControlEventMsg replace the result; the empty default stays if that call
    // fails, so no toast follows.
    val resultJSON = Ref.ObjectRef<JSONObject>()
    resultJSON.element = JSONObject()
    withContext(Dispatchers.Default) {
        sendControlEventMsg(requestJSON, resultJSON)
    }
    try {
        // 응급신호 전송.
        if (OpenriderUtil.isHasJSONData(resultJSON.element, "result")) {
            if (resultJSON.element!!.getBoolean("result")) {
                CustomToast(requireContext(), 1).showToast("응급신호를 호출하였습니다. 안전한 곳에서 응급요원의 연락을 기다려주시기 바랍니다.", 1)
            }
        }
    } catch (e : Exception) {
        e.printStackTrace()
    }
}
