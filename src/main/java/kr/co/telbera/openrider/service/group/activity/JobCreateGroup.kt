/*
 * Builds a group-creation request from the activity's form fields and sends it through
 * GroupService on a Default-dispatcher thread, with a progress dialog shown around the call. The
 * profile image and GPX course travel as file paths in a separate map beside the JSON. The
 * activity finishes only when the response carries a true result; every failure is printed and
 * leaves the screen open.
 */
package kr.co.telbera.openrider.service.group.activity

import java.text.SimpleDateFormat
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.group.service.GroupService
import org.json.JSONObject

/**
 * 라이딩 정보 입력 후 라이딩 생성 요청
 */
suspend fun GroupCreateActivity.jobCreateGroup() {
    var progressDialog: DialogProgress? = null
    try {
        // The dialog is created on the calling thread before the dispatcher switch. If creation
        // fails, progressDialog stays null and the dismiss step skips it.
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
            val groupService = GroupService(this@jobCreateGroup)
            // If the profile preferences are null, the !! throws. The catch below swallows it,
            // resultJSON stays empty, and the screen stays open.
            requestJSON.put("loginToken", preferenceUtilProfile!!.loginToken)
            requestJSON.put("publicYn", publicYn)
            requestJSON.put("groupName", etTitle.text.toString())
            requestJSON.put("groupDesc", etContent.text.toString())
            if(dateStart!=null)
            {
                // The start time is sent in GMT with milliseconds and a literal Z. For example,
                // 14:00 local time in a UTC+9 zone is sent as 05:00:00.000Z.
                val sdfDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                sdfDateFormat.timeZone = TimeZone.getTimeZone("GMT")
                val dateString = sdfDateFormat.format(dateStart)
                requestJSON.put("startTime", dateString)
            }

            requestJSON.put("lat", "$dLat")
            requestJSON.put("lon", "$dLon")
            requestJSON.put("memberMaxCnt", "30")
            // Participants are sent only for a non-public group, when publicYn is "N".
            if (publicYn == "N") {
                requestJSON.put("participants", participants)
            }
            val mapFileList = hashMapOf<String, String>()

            if(strProfileImagePath!=null)
            {
                mapFileList["imageUri"]="$strProfileImagePath"
            }

            if(courseSeq!=null){
                requestJSON.put("courseSeq", courseSeq)
            }

            // The course file name and the local file path are added only when a local file
            // exists. courseSeq may be sent alongside them.
            if (localFile != null) {
                requestJSON.put("courseFileName", gpxFileName)
                mapFileList["gpxUri"] = localFile!!.path
            }
            resultJSON = groupService.createGroup(requestJSON, mapFileList)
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
        // A failed call leaves resultJSON without a "result" key, so nothing happens.
        if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
            if (resultJSON.getBoolean("result")) {
                finish()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
