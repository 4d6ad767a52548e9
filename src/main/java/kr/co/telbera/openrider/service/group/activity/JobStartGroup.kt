/*
 * Adds the login token and group seq to the caller's jsonInput and passes the startGroup response
 * back through the caller's Ref holder. No dispatcher is switched here, so the thread is chosen by
 * the caller.
 */
package kr.co.telbera.openrider.service.group.activity

import kotlin.jvm.internal.Ref
import kr.co.telbera.openrider.service.group.service.GroupService
import org.json.JSONObject

/**
* 그룹 시작 요청
*/
suspend fun GroupCreateActivity.jobStartGroupRequest(jsonInput: JSONObject, jsonObject: Ref.ObjectRef<JSONObject>) {
    try {
        // 서비스 호출
        var apiService = GroupService(this) // api 서비스
        // 정보파람
        jsonInput.put("loginToken", preferenceUtilProfile!!.loginToken)
        jsonInput.put("groupSeq", seq)


        // If anything throws, the holder keeps its previous value.
        jsonObject.element = apiService.startGroup(jsonInput)

    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}
