/*
 * Sends a follow request with an approval type for the target member, showing a progress dialog
 * while the call runs on a background dispatcher. After the dialog is dismissed, a successful
 * reply on another member's profile copies FOLLOW_STATUS into profileJSON and redraws the follow
 * layout. On the user's own profile it hides all three follow areas. A failed reply shows its
 * "message" as a toast, and exceptions are printed and swallowed.
 */
package kr.co.telbera.openrider.service.profile.activity

import android.view.View

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.CustomToast
import kr.co.telbera.openrider.service.friend.service.FriendServiceV3

import org.json.JSONObject

suspend fun ProfileDetailFriendNewActivity.jobFriendFollower(strTargetSeq:String,strApproveType:String){

    var progressDialog = DialogProgress(this)
    progressDialog.show()
    var friendServiceV3 = FriendServiceV3(this)
    var requestJSONFriendFollow = JSONObject()
    // Stays an empty object if the request throws, so neither "result" nor "message" is found
    // below and nothing is shown.
    var resultJSON:JSONObject? = JSONObject()
    withContext(Dispatchers.Default){
        try {
            requestJSONFriendFollow.put("uuid", PreferenceUtilProfile(this@jobFriendFollower).uuid)
            requestJSONFriendFollow.put("targetSeq", strTargetSeq)
            requestJSONFriendFollow.put("approveType", strApproveType)
            resultJSON = friendServiceV3.friendFollowerV3(requestJSONFriendFollow)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    // Dismissal has its own try so that a failure here cannot skip handling the reply.
    try {
        if(progressDialog.isShowing)
            progressDialog.dismiss()
    }catch (e:Exception){
        e.printStackTrace()
    }

    try {
        if(OpenriderUtil.isHasJSONData(resultJSON!!,"result") && resultJSON!!.getBoolean("result")){
            // A null strSeq is treated as another member's profile, and only a differing seq leads
            // to a follow-status update.
            if (strSeq == null || strSeq != PreferenceUtilProfile(this).seq) {
                if(OpenriderUtil.isHasJSONData(resultJSON!!,"FOLLOW_STATUS")){
                    profileJSON!!.put("FOLLOW_STATUS", resultJSON!!.getString("FOLLOW_STATUS"))
                    setLayoutFollow()
                }
            }else {
                lLayoutFollowBtArea.visibility = View.GONE
                lLayoutFollowing.visibility = View.GONE
                lLayoutFollowingCancel.visibility = View.GONE
            }
        }else {
            if(OpenriderUtil.isHasJSONData(resultJSON!!,"message")){
                var toast = CustomToast(this,1)
                toast.showToast(resultJSON!!.getString("message"), 0)
            }
        }
    }catch (e:Exception){
        e.printStackTrace()
    }
}
