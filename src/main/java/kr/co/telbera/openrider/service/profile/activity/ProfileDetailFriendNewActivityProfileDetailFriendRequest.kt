/*
 * Builds and sends the profile-detail request for the viewed profile on the caller's thread,
 * adding the stored uuid and strSeq to the given JSON.
 */
package kr.co.telbera.openrider.service.profile.activity

import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.service.profile.service.ProfileService
import org.json.JSONObject

fun ProfileDetailFriendNewActivity.profileDetailFriendRequest(
    requestJson: JSONObject,
    profileService: ProfileService
): JSONObject {
    // Stays an empty object if any step throws, so callers receive an empty object instead of an
    // exception.
    var resultJson = JSONObject()
    try {
        requestJson.put("uuid", PreferenceUtilProfile((this)).uuid)
        requestJson.put("seq", strSeq)
        resultJson = profileService.selectProfileDetailFriendV3(requestJson)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return resultJson
}
