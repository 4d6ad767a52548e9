/*
 * Sends two POST requests to fixed server endpoints, each carrying the caller's JSON, an empty
 * third argument and the language stored in the app settings. On any exception the stack trace is
 * printed and an empty JSONObject is returned, so callers get either the server's reply or an
 * empty object and never see the exception.
 */
package kr.co.telbera.openrider.service.main.service

import android.content.Context

import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.http.HTTPHelper
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting

import org.json.JSONObject

class MainService(var context: Context) {

    /** 메인 코스 리스트 가져오기 **/
    fun selectMainCourseList(requestJSON: JSONObject): JSONObject {
        // Starts empty so a failed request still returns a usable, non-null object.
        var resultJSON: JSONObject = JSONObject()
        try {
            resultJSON = HTTPHelper.doPost(OpenriderConstants.AppUrl.Course.mainCourse(), requestJSON, "",
                PreferenceUtilSetting(context).language)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return resultJSON
    }

    /** 광고 배너 조회수 추가하기 **/
    fun countEventBanner(requestJSON: JSONObject): JSONObject {
        var resultJSON: JSONObject = JSONObject()
        try {
            resultJSON = HTTPHelper.doPost(OpenriderConstants.AppUrl.Ads.bannerReadCount(),
                requestJSON, "", PreferenceUtilSetting(context).language)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return resultJSON
    }
}
