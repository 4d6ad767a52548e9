/*
 * Sends bike-sensor requests to the server. Each method posts the caller's JSON to its own Profile
 * endpoint from OpenriderConstants.AppUrl, along with the language read from PreferenceUtilSetting
 * at the moment of the call. The context is the only shared state, so the calls are independent
 * and can run in any order. If the post throws, the stack trace is printed and the method returns
 * an empty JSONObject instead of rethrowing.
 */
package kr.co.telbera.openrider.service.my.service

import android.content.Context
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.http.HTTPHelper
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import org.json.JSONObject

/**
 * The context is used only to build a PreferenceUtilSetting for the request language.
 */
class BikeSensorService(var context: Context) {
    /**
     * requestJSON is nullable here, unlike in the other methods, and is handed to doPost
     * unchanged.
     */
    fun createSensorReport(requestJSON: JSONObject?): JSONObject? {
        // Starting with an empty object means a failed post yields an empty result rather than
        // null.
        var result = JSONObject()
        try {

            result = HTTPHelper.doPost(
                OpenriderConstants.AppUrl.Profile.myBikeReports(),
                requestJSON,
                "",
                PreferenceUtilSetting(context).language
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Posts to the report-helper endpoint and handles failure the same way as createSensorReport.
     */
    fun insertHelper(requestJSON: JSONObject): JSONObject? {
        var result = JSONObject()
        try {

            result = HTTPHelper.doPost(
                OpenriderConstants.AppUrl.Profile.myBikeReportHelper(),
                requestJSON,
                "",
                PreferenceUtilSetting(context).language
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * 알림설정 조회
     */
    fun selectMyBikeSensorNotifyList(requestJSON: JSONObject): JSONObject? {
        // If the request throws, the notification settings come back as an empty object, with the
        // stack trace printed.
        var result = JSONObject()
        try {

            result = HTTPHelper.doPost(
                OpenriderConstants.AppUrl.Profile.myBikeNotifyList(),
                requestJSON,
                "",
                PreferenceUtilSetting(context).language
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * 알림설정 변경
     */
    fun insertBikeSensorNotify(requestJSON: JSONObject): JSONObject? {
        var result = JSONObject()
        try {

            result = HTTPHelper.doPost(
                OpenriderConstants.AppUrl.Profile.myBikeNotify(),
                requestJSON,
                "",
                PreferenceUtilSetting(context).language
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }


    /**
     * Returns the server's JSON for the report list as it is, or an empty object on failure; no
     * fields are checked here.
     */
    fun selectMyBikeSensorReportList(requestJSON: JSONObject): JSONObject? {
        var result = JSONObject()
        try {

            result = HTTPHelper.doPost(
                OpenriderConstants.AppUrl.Profile.myBikeReportList(),
                requestJSON, "",
                PreferenceUtilSetting(context).language
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }
}
