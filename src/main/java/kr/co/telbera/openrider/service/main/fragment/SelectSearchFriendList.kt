/*
 * Runs a keyword friend search without switching dispatcher. It fills the caller's requestJSON in
 * place with the uuid, the encrypted keyword and nCurrentPage, then returns the service reply, or
 * null if any step throws.
 */
package kr.co.telbera.openrider.service.main.fragment

import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.service.friend.service.FriendServiceV3
import org.json.JSONObject

internal suspend fun selectSearchFriendList(
    fragment: MainFriendFragment,
    strKeyword: CharSequence,
    requestJSON: JSONObject
): JSONObject? {
    var service: FriendServiceV3
    var resultJSON: JSONObject? = null
    try {
        service = FriendServiceV3(fragment.requireContext())
        requestJSON.put("uuid", PreferenceUtilProfile(fragment.requireContext()).uuid)
        // Characters at or below space are trimmed from both ends first, so "  kim\n" is sent as
        // "kim".
        requestJSON.put("keyword", AesssUtil.encrypt(strKeyword.trim { it <= ' ' }.toString()))
        requestJSON.put("currentPage", fragment.nCurrentPage)
        resultJSON = service.selectFriendListV3(requestJSON)
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
    return resultJSON
}
