/*
 * Posts the two race requests, location and event message, through HTTPHelper.doPost with the
 * language stored in settings.
 */
package kr.co.telbera.openrider.service.speedometer.service

import android.content.Context

import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.http.HTTPHelper
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting

import org.json.JSONObject

class RaceService(var context: Context) {
    fun controlLocation(requestJSON: JSONObject): JSONObject {
        // Defaults to an empty JSONObject. That object is returned if the post throws, after the
        // stack trace is printed.
        var result= JSONObject()
        try{
            result=HTTPHelper.doPost(
                OpenriderConstants.AppUrl.Race.location(), requestJSON, "",
                PreferenceUtilSetting(context).language
            )
        }catch (e:Exception){
            e.printStackTrace()
        }
        return result
    }

    fun controlEventMsg(requestJSON: JSONObject): JSONObject {
        // Same pattern as controlLocation, but it posts to the event message URL.
        var result=JSONObject()
        try{
            result=HTTPHelper.doPost(
                OpenriderConstants.AppUrl.Race.eventMessage(), requestJSON, "",
                PreferenceUtilSetting(context).language
            )
        }catch (e:Exception){
            e.printStackTrace()
        }
        return result
    }
}
