/*
 * Builds a campaign join request from the saved profile uuid and the screen's campaign sequence.
 * It then stores the service reply in the caller's reference.
 */
package kr.co.telbera.openrider.service.campaign.activity

import kotlin.jvm.internal.Ref

import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.service.campaign.service.CampaignService

import org.json.JSONObject

suspend fun CampaignDetailActivity.joinCampaign(requestJSON: JSONObject, resultJSON: Ref.ObjectRef<JSONObject>, campaignService: CampaignService)  {
    try {
        requestJSON.put("uuid", PreferenceUtilProfile(this@joinCampaign).uuid)
        requestJSON.put("campaignSeq", strCampaignSeq)

        resultJSON.element = campaignService.campaignJoin(requestJSON)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
