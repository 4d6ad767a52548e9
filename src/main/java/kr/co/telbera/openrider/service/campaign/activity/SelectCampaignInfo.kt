/*
 * Fetches campaign detail info for the current screen. It adds the saved profile uuid and campaign
 * sequence to the request, then hands the service's reply back through the caller's reference.
 */
package kr.co.telbera.openrider.service.campaign.activity

import kotlin.jvm.internal.Ref

import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.service.campaign.service.CampaignService

import org.json.JSONObject

suspend fun CampaignDetailActivity.selectCampaignInfo(requestJSON: JSONObject, resultJSON: Ref.ObjectRef<JSONObject>, campaignService: CampaignService)  {
    try {
        requestJSON.put("uuid", PreferenceUtilProfile(this@selectCampaignInfo).uuid)
        requestJSON.put("campaignSeq", strCampaignSeq)

        resultJSON.element = campaignService.selectCampaignDetailInfo(requestJSON)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
