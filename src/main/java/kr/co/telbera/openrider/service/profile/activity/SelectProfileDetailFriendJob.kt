/*
 * Asks the supplied profile service for the detail of the member given by the activity's strSeq.
 * It adds the stored uuid to the caller's request and places the reply in the shared holder.
 */
package kr.co.telbera.openrider.service.profile.activity

import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.service.my.service.ProfileService
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class SelectProfileDetailFriendJob (
    private val requestJSON: JSONObject,
    private val activity: ProfileDetailFriendActivity,
    private val resultJSON: Ref.ObjectRef<JSONObject>,
    private val profileService: ProfileService
) {
    fun execute() {
        try {
            requestJSON.put("uuid", PreferenceUtilProfile(activity).uuid)
            requestJSON.put("seq", activity.strSeq)

            resultJSON.element = profileService.selectProfileDetailFriendV3(requestJSON)
        } catch (e: Exception) {
            // A failure is only printed, and no error reaches the caller.
            e.printStackTrace()
        }
    }
}
