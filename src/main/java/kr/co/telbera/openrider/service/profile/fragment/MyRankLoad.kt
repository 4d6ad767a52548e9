/*
 * Fetches the user's rank for MyRankFragment by posting the stored uuid through ProfileService on
 * Dispatchers.Default. Back on the caller's dispatcher, it passes the reply to setRankData only
 * when the reply's "result" is true.
 */
package kr.co.telbera.openrider.service.profile.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.profile.service.ProfileService
import org.json.JSONObject

private suspend fun MyRankFragment.loadMyRank() {
    var requestJSON = JSONObject()
    var resultJSON = JSONObject()

    // the rank request runs off the main thread
    withContext(Dispatchers.Default) {
        try {
            var profileService = ProfileService(requireContext())

            // uuid
            requestJSON.put("uuid", PreferenceUtilProfile(requireContext()).uuid)

            resultJSON = profileService.selectProfileMyRankList(requestJSON)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Any failure above leaves resultJSON an empty object, so this check skips setRankData. A
    // non-boolean "result" makes getBoolean throw, and the catch below handles that.
    try {
        if (OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {
            setRankData(resultJSON)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
