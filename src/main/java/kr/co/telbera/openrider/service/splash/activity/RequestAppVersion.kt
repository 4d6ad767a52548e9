/*
 * Adds the app's version name and a fixed market code to the request, sends it to the splash
 * service's version check, and returns the server reply through a shared reference instead of a
 * return value.
 */
package kr.co.telbera.openrider.service.splash.activity

import kotlin.jvm.internal.Ref
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.splash.service.SplashService
import org.json.JSONObject

internal fun requestAppVersion(
    requestJSON: JSONObject,
    activity: SplashActivity,
    resultJSON: Ref.ObjectRef<JSONObject>,
    splashService: SplashService,
) {
    // If a put throws, resultJSON keeps its earlier element and the error is only printed.
    try {
        requestJSON.put("version", OpenriderUtil.getAppVersionName(activity))
        requestJSON.put("market", "G")

        resultJSON.element = splashService.selectVersion(requestJSON)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
