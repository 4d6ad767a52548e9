/*
 * Adds the stored uuid to the caller's jsonSend, changing it in place, and asks ProfileService for
 * the user's bike data, returning it through jsonResult.element. On an exception the trace is
 * printed and the element is left unchanged.
 */
package kr.co.telbera.openrider.service.my.activity

import kotlin.jvm.internal.Ref

import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.service.my.service.ProfileService

import org.json.JSONObject

internal fun MyBikeActivity.jobSelectMyBike(jsonSend: JSONObject, jsonResult: Ref.ObjectRef<JSONObject?>) {
    try {
        val service = ProfileService(this)

        val preferenceUtilProfile = PreferenceUtilProfile(this)
        jsonSend.put("uuid", preferenceUtilProfile.uuid)

        jsonResult.element = service.selectProfileMyBike(jsonSend)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
