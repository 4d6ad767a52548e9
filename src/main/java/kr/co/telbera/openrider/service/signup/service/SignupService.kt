/*
 * Sends the two signup requests to the server, join and register. Each posts the caller's JSON and
 * file map through HTTPHelper.doPostFile, with the language stored in settings.
 */
package kr.co.telbera.openrider.service.signup.service

import android.content.Context

import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.http.HTTPHelper
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting

import org.json.JSONObject

class SignupService(var context: Context) {

    fun createJoin(requestJSON: JSONObject?, fileMap: Map<String, String>?): JSONObject {
        // Starts as an empty JSONObject, so the caller always gets a non-null object. If the post
        // throws, the stack trace is printed and this empty object is returned.
        var result = JSONObject()
        try {
            result = HTTPHelper.doPostFile(
                OpenriderConstants.AppUrl.Join.join(), requestJSON, fileMap, "",
                PreferenceUtilSetting(context).language)
        }catch (e: Exception){
            e.printStackTrace()
        }
        return result
    }

    fun createRegister(requestJSON: JSONObject?, fileMap: Map<String, String>?): JSONObject {
        // Same flow as createJoin, but it posts to the register URL.
        var result = JSONObject()
        try {
            result = HTTPHelper.doPostFile(
                OpenriderConstants.AppUrl.Join.register(), requestJSON, fileMap, "",
                PreferenceUtilSetting(context).language)
        }catch (e: Exception){
            e.printStackTrace()
        }
        return result
    }

}
