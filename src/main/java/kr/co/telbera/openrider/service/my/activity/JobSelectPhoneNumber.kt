/*
 * Suspending job that adds the stored login token to the caller's request, asks ProfileService for
 * the phone number and returns the reply through the ObjectRef. On any exception the stack trace
 * is printed and resultJSON is left unchanged.
 */
package kr.co.telbera.openrider.service.my.activity

import kotlin.jvm.internal.Ref
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.service.my.service.ProfileService
import org.json.JSONObject

suspend fun jobSelectPhoneNumber(
    mContext: ProfileEditActivity,
    requestJSON: JSONObject,
    resultJSON: Ref.ObjectRef<JSONObject?>
) {
    try {
        val service = ProfileService(mContext)
        val preferences = PreferenceUtilProfile(mContext)
        requestJSON.put("login_token", preferences.loginToken)
        resultJSON.element = service.selectPhoneNumber(requestJSON)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
