/*
 * Starts a group ride: shows a progress dialog, runs the activity's start request on a background
 * dispatcher, then dismisses the dialog and reads the response. Only a true "result" with
 * GROUP_SEQ present in the activity's group JSON leads to saving the group JSON, marking the ride
 * as started, storing the course, and finishing with RESULT_OK. Any other response, or any
 * exception, leaves the screen open with no message shown.
 */
package kr.co.telbera.openrider.service.group.activity

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.preference.PreferenceUtilGroup
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import org.json.JSONObject

internal suspend fun CoroutineScope.groupCreateActivityJobStartGroup1(activity: GroupCreateActivity) {
    var dialogProgress: DialogProgress? = null
    // If the dialog cannot be created or shown, the error is only logged and the request still
    // runs with dialogProgress possibly null.
    try {
        dialogProgress = DialogProgress(activity)
        dialogProgress.show()
    } catch (e: Exception) {
        e.printStackTrace()
    }

    val requestJSON = JSONObject()
    var resultJSON = JSONObject()

    // jobStartGroupRequest fills the ObjectRef's element, which starts as the empty resultJSON. If
    // the element is left unchanged, the empty object fails the "result" check below.
    withContext(Dispatchers.Default) {
        resultJSON = Ref.ObjectRef<JSONObject>().also { it.element = resultJSON; activity.jobStartGroupRequest(requestJSON, it) }.element
    }

    try {
        // The null check covers the case where creating the dialog threw above.
        if (dialogProgress != null && dialogProgress.isShowing) {
            dialogProgress.dismiss()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    try {
        if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
            // getBoolean throws if "result" is not boolean-like, and the outer catch only logs the
            // error.
            if (resultJSON.getBoolean("result")) {
                // If GROUP_SEQ is missing, nothing is saved and the activity stays open, even on
                // success.
                if (OpenriderUtil.isHasJSONData(activity.groupJSONObject, "GROUP_SEQ")) {
                    val preferenceUtilGroup = PreferenceUtilGroup(activity)
                    val preferenceUtilGroupData = activity.groupJSONObject.toString()
                    preferenceUtilGroup.groupRideInfo = preferenceUtilGroupData
                    preferenceUtilGroup.isGroupRideStart = true

                    // An empty string is stored when COURSE is absent, so it replaces whatever
                    // course was stored before.
                    if (OpenriderUtil.isHasJSONData(activity.groupJSONObject, "COURSE")) {
                        val preferenceUtilSpeedometer = PreferenceUtilSpeedometer(activity)
                        val preferenceUtilSpeedometerData =
                            activity.groupJSONObject.getJSONObject("COURSE").toString()
                        preferenceUtilSpeedometer.courseInfo = preferenceUtilSpeedometerData
                    } else {
                        val preferenceUtilSpeedometer = PreferenceUtilSpeedometer(activity)
                        preferenceUtilSpeedometer.courseInfo = ""
                    }

                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
