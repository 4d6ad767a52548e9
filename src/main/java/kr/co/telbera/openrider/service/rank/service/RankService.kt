/*
 * Posts ranking-list requests to the server, with one method per ranking measure. Each method
 * sends the caller's JSON along with the current language setting and returns the response. Each
 * also catches any exception, prints it and returns an empty JSONObject, so callers must check the
 * result for content rather than catch errors.
 */
package kr.co.telbera.openrider.service.rank.service

import android.content.Context

import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.http.HTTPHelper
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting

import org.json.JSONObject

class RankService(var context: Context) {

    fun selectRankListDistance(requestJSON: JSONObject?): JSONObject{
        // Starts empty so a failed post yields {} instead of null; the duration and speed methods
        // use the same pattern.
        var resultJSON: JSONObject = JSONObject()
        try {
            resultJSON = HTTPHelper.doPost(OpenriderConstants.AppUrl.Rank.distance(), requestJSON, "", PreferenceUtilSetting(context).language)
        } catch (e:Exception){
            e.printStackTrace()
        }
        return resultJSON
    }

    fun selectRankListDuration(requestJSON: JSONObject?): JSONObject
    {
        var resultJSON: JSONObject = JSONObject()
        try {
            resultJSON = HTTPHelper.doPost(OpenriderConstants.AppUrl.Rank.duration(), requestJSON, "", PreferenceUtilSetting(context).language)
        } catch (e:Exception){
            e.printStackTrace()
        }
        return resultJSON
    }

    fun selectRankListSpeedAvg(requestJSON: JSONObject?): JSONObject
    {
        var resultJSON: JSONObject = JSONObject()
        try {
            resultJSON = HTTPHelper.doPost(OpenriderConstants.AppUrl.Rank.speedAvg(), requestJSON, "", PreferenceUtilSetting(context).language)
        } catch (e:Exception){
            e.printStackTrace()
        }
        return resultJSON
    }
}
