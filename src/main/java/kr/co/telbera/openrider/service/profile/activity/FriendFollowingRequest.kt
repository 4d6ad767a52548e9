/*
 * Sends a following request for the target member on a background dispatcher. It writes the user's
 * uuid and strTargetSeq into the caller's requestJSON, which is changed in place.
 */
package kr.co.telbera.openrider.service.profile.activity

import android.content.Context

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.service.friend.service.FriendServiceV3

import org.json.JSONObject

suspend fun friendFollowingRequest(
    context:Context,
    strTargetSeq:String,
    requestJSON:JSONObject, friendServiceV3: FriendServiceV3):JSONObject?{

    // Stays null if the request throws, so callers must handle a null result.
    var resultJSON:JSONObject? = null
    withContext(Dispatchers.Default){
        try {
            requestJSON.put("uuid", PreferenceUtilProfile(context).uuid)
            requestJSON.put("targetSeq", strTargetSeq)
            resultJSON = friendServiceV3.friendFollowingV3(requestJSON)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    return resultJSON
}
