/*
 * POSTs the given request JSON to the tier select URL with the app's language setting and returns
 * the server's JSON answer.
 */
package kr.co.telbera.openrider.service.main.service

import android.content.Context

import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.http.HTTPHelper
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting

import org.json.JSONObject

class TierService(var context: Context) {

    /** 티어 조회 (memberSeq) **/
    fun selectTier(requestJSON: JSONObject): JSONObject {
        // If the request throws, the stack trace is printed and this empty JSONObject is returned,
        // so callers see missing keys rather than an exception.
        var resultJSON = JSONObject()
        try {
            resultJSON = HTTPHelper.doPost(OpenriderConstants.AppUrl.Tier.select(), requestJSON, "",
                PreferenceUtilSetting(context).language)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return resultJSON
    }
}
