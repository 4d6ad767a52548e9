/*
 * Requests the campaign's race rank list, keyed by the saved profile uuid and the screen's
 * campaign sequence. The service reply is stored in the caller's reference.
 */
package kr.co.telbera.openrider.service.campaign.activity

import kotlin.jvm.internal.Ref

import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.service.campaign.service.CampaignService

import org.json.JSONObject

suspend fun CampaignDetailActivity.selectCampaignRaceRankList(requestJSON: JSONObject, resultJSON: Ref.ObjectRef<JSONObject>, campaignService: CampaignService)  {
    try {
        requestJSON.put("uuid", PreferenceUtilProfile(this@selectCampaignRaceRankList).uuid)
        requestJSON.put("campaignSeq", strCampaignSeq)


        resultJSON.element = campaignService.selectCampaignRaceRankList(requestJSON)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
