/*
 * Sends JSON POST requests to the notice and cycling-computer firmware endpoints through
 * HTTPHelper. Each request carries the language read from PreferenceUtilSetting at call time.
 */
package kr.co.telbera.openrider.service.setting.service

import android.content.Context

import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.http.HTTPHelper
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting

import org.json.JSONObject

class SettingService(var context: Context){

    fun settingNoti(requestJSON: JSONObject): JSONObject {
        // If anything throws, the stack trace is printed and this empty JSONObject is returned.
        // Callers therefore get no exception and must treat an empty object as a failed call.
        var result = JSONObject()
        try {
            val response = HTTPHelper.doPost(OpenriderConstants.AppUrl.Noti.noti(), requestJSON, "", PreferenceUtilSetting(context).language)
            result = response
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    fun settingCyclingComputerFirmware(requestJSON: JSONObject): JSONObject {
        // Uses the same error handling as settingNoti: on any exception the result is an empty
        // JSONObject.
        var result = JSONObject()
        try {
            val response = HTTPHelper.doPost(OpenriderConstants.AppUrl.CyclingComputer.cyclingComputerFirmware(), requestJSON, "", PreferenceUtilSetting(context).language)
            result = response
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }
}
