/*
 * Sends bike report, report helper and sensor notification requests to the profile endpoints
 * through HTTPHelper.doPost, and returns the parsed JSON reply. No method builds a request itself:
 * each forwards the caller's JSONObject as given, along with the language value that
 * PreferenceUtilSetting reads on every call. Any Exception during a request is printed and
 * replaced by an empty JSONObject. Callers can therefore tell success from failure only by the
 * reply's contents.
 */
package kr.co.telbera.openrider.service.profile.service

import android.content.Context
import kr.co.telbera.openrider.common.constants.OpenriderConstants.AppUrl
import kr.co.telbera.openrider.common.http.HTTPHelper
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import org.json.JSONObject

/**
 * Holds only the Context, which each method uses to build a PreferenceUtilSetting for the language
 * argument.
 */
class BikeSensorService(var context: Context) {

    /**
     * 내 바이크 리포트 등록
     */
    fun createSensorReport(requestJSON: JSONObject?): JSONObject {
        var result: JSONObject

        try {
            // This is the one method here whose request parameter is nullable, and it passes a
            // null request on to doPost unchanged.
            result = HTTPHelper.doPost(
                AppUrl.Profile.myBikeReports(),
                requestJSON,
                "",
                PreferenceUtilSetting(context).language
            )
        } catch (e: Exception) {
            // An empty object keeps the return type non-null, but it carries no keys, so any
            // caller looking for a status field finds none.
            result = JSONObject()
            e.printStackTrace()
        }

        return result
    }

    /**
     * 내 바이크 리포트 헬퍼 등록
     */
    fun insertHelper(requestJSON: JSONObject): JSONObject {
        var result: JSONObject

        try {
            // Same request shape as createSensorReport, aimed at the report helper address.
            result = HTTPHelper.doPost(
                AppUrl.Profile.myBikeReportHelper(),
                requestJSON,
                "",
                PreferenceUtilSetting(context).language
            )
        } catch (e: Exception) {
            result = JSONObject()
            e.printStackTrace()
        }

        return result
    }

    /**
     * 내 바이크 센서 통지 리스트 조회
     */
    fun selectMyBikeSensorNotifyList(requestJSON: JSONObject): JSONObject {
        var result: JSONObject

        try {
            // Only the AppUrl address separates this list query from the create calls; reads and
            // writes both go through doPost.
            result = HTTPHelper.doPost(
                AppUrl.Profile.myBikeNotifyList(),
                requestJSON,
                "",
                PreferenceUtilSetting(context).language
            )
        } catch (e: Exception) {
            result = JSONObject()
            e.printStackTrace()
        }

        return result
    }

    /**
     * 내 바이크 센서 통지 등록
     */
    fun insertBikeSensorNotify(requestJSON: JSONObject): JSONObject {
        var result: JSONObject

        try {
            // Registers a notification with the same request and fallback pattern as the methods
            // above.
            result = HTTPHelper.doPost(
                AppUrl.Profile.myBikeNotify(),
                requestJSON,
                "",
                PreferenceUtilSetting(context).language
            )
        } catch (e: Exception) {
            result = JSONObject()
            e.printStackTrace()
        }

        return result
    }

    /**
     * 내 바이크 센서 리포트 리스트 조회
     */
    fun selectMyBikeSensorReportList(requestJSON: JSONObject): JSONObject {
        var result: JSONObject


        try {
            result = HTTPHelper.doPost(
                AppUrl.Profile.myBikeReportList(),
                requestJSON,
                "",
                PreferenceUtilSetting(context).language
            )
        } catch (e: Exception) {
            result = JSONObject()
            // The stack trace is printed and the error is discarded, so the caller receives only
            // the empty object returned below.
            e.printStackTrace()
        }

        return result
    }
}
