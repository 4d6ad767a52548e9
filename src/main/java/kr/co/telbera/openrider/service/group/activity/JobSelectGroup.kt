/*
 * Requests the details of group seq from GroupService on Dispatchers.Default, sending the stored
 * login token. Back on the caller's context, it hands the response to setGroupData whenever a
 * "result" key is present, all under a progress dialog.
 */
package kr.co.telbera.openrider.service.group.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.group.service.GroupService
import org.json.JSONObject

suspend fun GroupCreateActivity.jobSelectGroup() {

    // The dialog is nullable so that a failure creating or showing it still lets the request run;
    // the dismissal step checks for null.
    var progressDialog : DialogProgress? = null
    try {
        progressDialog = DialogProgress(this)
        progressDialog.show()
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }

    //그룹 상세조회
    var jsonInput = JSONObject()
    var jsonObject = JSONObject()

    withContext(Dispatchers.Default) {
        try {
            // 서비스 호출
            var apiService = GroupService(this@jobSelectGroup) // api 서비스
            // 정보파람
            jsonInput.put("loginToken", preferenceUtilProfile!!.loginToken)
            jsonInput.put("groupSeq", seq)

            // If the call throws, jsonObject stays an empty object. It then has no "result" key,
            // so setGroupData is skipped.
            jsonObject = apiService.selectGroup(jsonInput)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    try {
        if (OpenriderUtil.isHasJSONData(jsonObject, "result")) {
            // This is called whether "result" is true or false, so setGroupData receives failure
            // responses too.
            setGroupData(jsonObject)
        }
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }

    try {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog!!.dismiss()
        }
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }

}
