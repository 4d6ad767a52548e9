/*
 * Wraps two server calls for the splash screen: a version check and a login check. Each call posts
 * the request JSON to its own URL. It passes an empty third argument and the language read from
 * the settings preferences. If the call throws, it returns an empty JSONObject.
 */
package kr.co.telbera.openrider.service.splash.service

import android.content.Context
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.http.HTTPHelper
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import org.json.JSONObject

class SplashService(var context: Context) {

    /**
     * <pre>
     * 앱 버전체크
     * </pre>
     *
     * @param requestJSON
     * @return JSONObject
     */
    fun selectVersion(requestJSON: JSONObject): JSONObject {
        // Starts empty so a failed post still returns a non-null object instead of throwing.
        var result = JSONObject()
        try {
            result = HTTPHelper.doPost(
                    OpenriderConstants.AppUrl.Version.version(), requestJSON, "",
                    PreferenceUtilSetting(this.context).language)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    /**
     * <pre>
     * 로그인 체크
     * </pre>
     *
     * @param requestJSON
     * @return JSONObject
     */
    fun selectLogin(requestJSON: JSONObject): JSONObject {
        // The fallback matches selectVersion: errors are printed but never rethrown to the caller.
        var result = JSONObject()
        try {
            result = HTTPHelper.doPost(
                    OpenriderConstants.AppUrl.Login.login(), requestJSON, "",
                    PreferenceUtilSetting(this.context).language)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }
}
