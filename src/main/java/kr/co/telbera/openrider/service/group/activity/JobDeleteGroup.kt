/*
 * Asks the server to delete the group identified by seq, using the login token, on a
 * Default-dispatcher thread while a progress dialog is shown. It closes the activity only when the
 * response's result is true. Errors are printed and leave the screen open.
 */
package kr.co.telbera.openrider.service.group.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.group.service.GroupService
import org.json.JSONObject

suspend fun GroupCreateActivity.jobDeleteGroup() {
    var progressDialog: DialogProgress? = null
    try {
        progressDialog = DialogProgress(this)//프로그레스 바 생성
        progressDialog.show()
    } catch (e: Exception) {
        e.printStackTrace()
    }

    var requestJSON = JSONObject()
    var resultJSON = JSONObject()

    withContext(Dispatchers.Default)
    {//백그라운드 스레드에서 돌려야 함.
        try {
            val groupService = GroupService(this@jobDeleteGroup)
            requestJSON.put("loginToken", preferenceUtilProfile!!.loginToken)
            requestJSON.put("groupSeq", seq)
            // Any exception before or inside deleteGroup leaves resultJSON as the empty object
            // created above.
            resultJSON = groupService.deleteGroup(requestJSON)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    try {
        if (progressDialog != null && progressDialog.isShowing)
            progressDialog.dismiss()
    } catch (e: Exception) {
        e.printStackTrace()
    }

    try {
        if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
            // If result cannot be read as a boolean, getBoolean throws. The exception is caught
            // and printed, and the activity stays open.
            if (resultJSON.getBoolean("result")) {
                finish()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
