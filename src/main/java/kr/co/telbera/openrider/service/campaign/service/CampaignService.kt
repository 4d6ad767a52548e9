/*
 * Sends the campaign requests to the server. Each method posts the caller's request JSON to one
 * campaign endpoint through HTTPHelper.doPost, along with the language read from
 * PreferenceUtilSetting for the held context, and returns the response JSON. Every method starts
 * from an empty JSONObject and returns that object unchanged when the call throws, so callers get
 * an empty object instead of an exception. The methods share no state other than the context, so
 * they can be called in any order.
 */
package kr.co.telbera.openrider.service.campaign.service

import android.content.Context

import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.http.HTTPHelper
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting

import org.json.JSONObject

/**
 * The context is used only to build a PreferenceUtilSetting, so the language is read again on
 * every request and not cached in a field.
 */
class CampaignService(var context: Context) {

    fun selectCampaignList(requestJSON : JSONObject): JSONObject {
        var result = JSONObject()

        // Unlike the other methods here, a failure in this call prints nothing, and the empty
        // object is returned silently.
        try{
            result = HTTPHelper.doPost(OpenriderConstants.AppUrl.Campaign.campaign(), requestJSON,"",PreferenceUtilSetting(context).language)
        }catch (e: Exception){

        }

        return result
    }

    /**
     * Same request pattern as selectCampaignList, except that a failure prints its stack trace
     * before the empty object is returned.
     */
    fun selectCampaignDetailInfo(requestJSON : JSONObject): JSONObject {
        var result = JSONObject()

        try{
            result = HTTPHelper.doPost(OpenriderConstants.AppUrl.Campaign.campaignInfo(), requestJSON,"",PreferenceUtilSetting(context).language)

        }catch (e: Exception){
            e.printStackTrace()
        }

        return result
    }
    fun selectCampaignJoinList(requestJSON : JSONObject): JSONObject {
        var result = JSONObject()
        try{
            result = HTTPHelper.doPost(OpenriderConstants.AppUrl.Campaign.campaignJoinMemeber(), requestJSON,"",PreferenceUtilSetting(context).language)

        }catch (e: Exception){
            e.printStackTrace()
        }

        return result
    }

    fun selectCampaignRaceRankList(requestJSON : JSONObject): JSONObject {
        var result = JSONObject()
        try{
            result = HTTPHelper.doPost(OpenriderConstants.AppUrl.Campaign.campaignTabMemeber(), requestJSON,"",PreferenceUtilSetting(context).language)

        }catch (e: Exception){
            e.printStackTrace()
        }

        return result
    }

    fun campaignJoin(requestJSON : JSONObject): JSONObject {
        var result = JSONObject()
        try{
            result = HTTPHelper.doPost(OpenriderConstants.AppUrl.Campaign.campaignJoin(), requestJSON,"",PreferenceUtilSetting(context).language)

        }catch (e: Exception){
            e.printStackTrace()
        }

        return result
    }

    fun selectCampaignDonation(requestJSON : JSONObject): JSONObject {
        var result = JSONObject()
        try{
            result = HTTPHelper.doPost(OpenriderConstants.AppUrl.Campaign.campaignDonation(), requestJSON,"",PreferenceUtilSetting(context).language)

        }catch (e: Exception){
            e.printStackTrace()
        }

        return result
    }
}
