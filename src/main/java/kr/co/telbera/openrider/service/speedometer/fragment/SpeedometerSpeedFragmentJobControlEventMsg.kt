/*
 * Sends an emergency signal. On the Default dispatcher it builds a request from the stored profile
 * uuid, the event time, the last saved coordinates, fixed type and status codes and an optional
 * campaign sequence, then posts it through RaceService. Back on the caller's dispatcher, it shows
 * a long toast only when the reply holds a true "result". Failures in either phase are printed and
 * swallowed, so the caller never sees an error.
 */
package kr.co.telbera.openrider.service.speedometer.fragment

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.common.preference.PreferenceUtilGroup
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSpeedometer
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.CustomToast
import kr.co.telbera.openrider.service.speedometer.service.RaceService
import org.json.JSONObject

// 응급신호 전송
suspend fun jobControlEventMsg(fragment:SpeedometerSpeedFragment, context:Context)
{
    var requestJSON = JSONObject()
    // Starts as an empty object so the second phase still has something to inspect when the
    // request throws before reassignment.
    var resultJSON = JSONObject()
    withContext(Dispatchers.Default)
    {
        try
        {
            val raceService = RaceService(context)
            requestJSON.put("uuid", PreferenceUtilProfile(context).uuid)
            requestJSON.put("eventTime", OpenriderUtil.insertHistoryTime())

            val lastPositionLat = PreferenceUtilSpeedometer(context).lastLocationLat
            val lastPositionLon = PreferenceUtilSpeedometer(context).lastLocationLon
            requestJSON.put("lat", lastPositionLat)
            requestJSON.put("lon", lastPositionLon)

            requestJSON.put("typeCode", "1")
            requestJSON.put("statCode", "0")

            val raceCampaignSeq = PreferenceUtilSpeedometer(context).raceCampaignSeq
            if(raceCampaignSeq.isNotEmpty())
                requestJSON.put("campaignSeq", raceCampaignSeq)

            // A stored group ride overrides the race campaign: when both exist, "campaignSeq" is
            // put twice, and the group's GROUP_SEQ replaces the race value.
            val groupRideInfo = PreferenceUtilGroup(context).groupRideInfo
            if(groupRideInfo.isNotEmpty())
            {
                // If the stored text is not valid JSON or lacks GROUP_SEQ, this throws, the catch
                // skips the call below, and no signal is sent.
                val jsonObject = JSONObject(groupRideInfo)
                val groupSeq = jsonObject.getString("GROUP_SEQ")
                requestJSON.put("campaignSeq", groupSeq)
            }

            resultJSON = raceService.controlEventMsg(requestJSON)
        }
        catch (e:Exception)
        {
            e.printStackTrace()
        }
    }

    // Runs after withContext returns, on the caller's own dispatcher, which is where the toast is
    // created.
    try
    {
        if(OpenriderUtil.isHasJSONData(resultJSON, "result"))
        {
            if(resultJSON.getBoolean("result"))
            {
                val customToast = CustomToast(context, Toast.LENGTH_LONG)
                customToast.showToast("응급신호를 호출하였습니다. 안전한 곳에서 응급요원의 연락을 기다려주시기 바랍니다.", Toast.LENGTH_LONG)
            }
        }
    }
    catch (e:Exception)
    {
        e.printStackTrace()
    }
}
