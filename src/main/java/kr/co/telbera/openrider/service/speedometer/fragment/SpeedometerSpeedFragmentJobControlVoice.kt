/*
 * Uploads a recorded voice clip to the current group ride. On the Default dispatcher it reads
 * GROUP_SEQ from the stored group ride info and, when that value is non-empty, sends the login
 * token and group sequence with the fragment's media file name through GroupService. It then shows
 * a toast when the reply's "result" is true, and finally clears the fragment's recorder and
 * countdown timer whatever the outcome.
 */
package kr.co.telbera.openrider.service.speedometer.fragment

import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.common.preference.PreferenceUtilGroup
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.CustomToast
import kr.co.telbera.openrider.service.group.service.GroupService
import org.json.JSONObject
import java.util.HashMap

suspend fun jobControlVoice(fragment:SpeedometerSpeedFragment)
{
    var requestJSON = JSONObject()
    var resultJSON = JSONObject()
    withContext(Dispatchers.Default)
    {
        try
        {
            val groupRideService = GroupService(fragment.requireContext())
            val groupRideInfo = PreferenceUtilGroup(fragment.requireContext()).groupRideInfo
            // Throws when the stored text is not valid JSON or lacks GROUP_SEQ, which skips the
            // upload and leaves resultJSON empty; the check below only covers an empty value.
            var groupSeq = JSONObject(groupRideInfo).getString("GROUP_SEQ")

            if(groupSeq.isNotEmpty())
            {
                requestJSON.put("loginToken", PreferenceUtilProfile(fragment.requireContext()).loginToken)
                requestJSON.put("groupSeq", groupSeq)

                // The recorded file's name travels in a separate map under "mediaUri", apart from
                // the JSON fields.
                val mediaList = HashMap<String, String>()
                mediaList["mediaUri"] = fragment.mediaFileName
                resultJSON = groupRideService.sendVoice(requestJSON, mediaList)
            }
        }
        catch (e:Exception)
        {
            e.printStackTrace()
        }
    }

    try
    {
        if(OpenriderUtil.isHasJSONData(resultJSON, "result"))
        {
            if(resultJSON.getBoolean("result"))
            {
                val customToast = CustomToast(fragment.requireContext(), Toast.LENGTH_LONG)
                customToast.showToast("음성을 전송하였습니다.", Toast.LENGTH_LONG)
            }
        }
    }
    catch (e:Exception)
    {
        e.printStackTrace()
    }

    // Runs after both phases, even when sending failed, so a later recording never reuses the old
    // recorder or timer references.
    try
    {
        fragment.mediaRecorder = null
        fragment.countDownTimer = null
    }
    catch (e:Exception)
    {
        e.printStackTrace()
    }
}
