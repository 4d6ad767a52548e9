/*
 * Adds the stored uuid to jsonSend in place and fetches the rank list through
 * ProfileService.selectProfileMyRankList, handing the reply back in jsonResult.element. On any
 * exception the trace is printed and the element keeps its prior value.
 */
package kr.co.telbera.openrider.service.my.activity

import kotlin.jvm.internal.Ref

import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.service.my.service.ProfileService

import org.json.JSONObject

internal fun MyRankActivity.jobSelectMyRank(jsonSend: JSONObject, jsonResult: Ref.ObjectRef<JSONObject?>) {
    try {
        val profileService = ProfileService(this)

        val preferenceUtilProfile = PreferenceUtilProfile(this)
        jsonSend.put("uuid", preferenceUtilProfile.uuid)

        jsonResult.element = profileService.selectProfileMyRankList(jsonSend)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
