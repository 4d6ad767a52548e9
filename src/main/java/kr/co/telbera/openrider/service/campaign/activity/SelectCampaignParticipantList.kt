/*
 * Requests the campaign participant list, keyed by the saved uuid and the screen's campaign
 * sequence. The reply is placed in the caller's reference.
 */
package kr.co.telbera.openrider.service.campaign.activity

import kotlin.jvm.internal.Ref

import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.service.campaign.service.CampaignService

import org.json.JSONObject

suspend fun CampaignDetailActivity.selectCampaignParticipantList(requestJSON: JSONObject, resultJSON: Ref.ObjectRef<JSONObject>, campaignService: CampaignService)  {
    try {
        requestJSON.put("uuid", PreferenceUtilProfile(this@selectCampaignParticipantList).uuid)
        requestJSON.put("campaignSeq", strCampaignSeq)

        // currentPage is added only for the "JM" view type; any other type sends the request
        // without a page number.
        if (strCampaignParticipantViewType == "JM") {
            requestJSON.put("currentPage", nCurrentPage)
        }

        resultJSON.element = campaignService.selectCampaignJoinList(requestJSON)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
