/*
 * Fetches help-center content. The news and FAQ lists are each read by posting the caller's JSON
 * to a fixed endpoint along with the current app language. If the post throws, the stack trace is
 * printed and the method returns an empty JSONObject.
 */
package kr.co.telbera.openrider.service.my.service

import android.content.Context
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.http.HTTPHelper
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import org.json.JSONObject

class CenterService(var context: Context) {
    /**
     * The return type is non-null here, while selectFaqList's is nullable, but both return the
     * same empty object when the post throws.
     */
    fun selectNews(requestJSON: JSONObject?): JSONObject {
        var result = JSONObject()
        try {

            result = HTTPHelper.doPost(
                OpenriderConstants.AppUrl.News.news(),
                requestJSON,
                "",
                PreferenceUtilSetting(context).language
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }


    fun selectFaqList(requestJSON:JSONObject): JSONObject? {
        var result = JSONObject()
        try {

            result = HTTPHelper.doPost(
                OpenriderConstants.AppUrl.Faq.faq(),
                requestJSON,
                "",
                PreferenceUtilSetting(context).language
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }
}
