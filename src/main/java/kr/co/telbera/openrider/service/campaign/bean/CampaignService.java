/*
 * Wraps the campaign API calls: the campaign list, one campaign's details, its joined members, its
 * ranking and joining a campaign. Every method sends the caller's JSON unchanged to its own path
 * via HTTPHelper.doPost, passing an empty string and the language that PreferenceUtil reads for
 * the held Context, and returns the reply. When the call throws, the freshly created empty
 * JSONObject is returned instead, so callers find out about failure by missing keys, not by
 * catching exceptions.
 */
package kr.co.telbera.openrider.service.campaign.bean;

import android.content.Context;

import kr.co.telbera.openrider.common.http.HTTPHelper;
import kr.co.telbera.openrider.common.preference.PreferenceUtil;

import org.json.JSONObject;

public class CampaignService {

  Context context = null;

  /**
   * The Context is kept only so each request can look up the language preference.
   */
  public CampaignService(Context context) { this.context = context;}

  public JSONObject selectCampaignList(JSONObject targetJSON) throws Exception{
    JSONObject resultJSON = new JSONObject();

    try{
      String strCompleteUrl = "/api/campaign";
      resultJSON = HTTPHelper.doPost(strCompleteUrl, targetJSON, "", PreferenceUtil.getLanguage(context) );
    }catch (Exception e){}

    return resultJSON;
  }

  public JSONObject selectCampaignDetailInfo(JSONObject targetJSON) throws Exception{
    JSONObject resultJSON = new JSONObject();

    try{
      String strCompleteUrl = "/api/campaign/info";
      resultJSON = HTTPHelper.doPost(strCompleteUrl, targetJSON, "", PreferenceUtil.getLanguage(context) );
    }catch (Exception e){
      e.printStackTrace();
    }

    return resultJSON;
  }

  public JSONObject selectCampaignJoinList(JSONObject targetJSON) throws Exception{
    JSONObject resultJSON = new JSONObject();

    try{
      String strCompleteUrl = "/api/campaign/join/member";
      resultJSON = HTTPHelper.doPost(strCompleteUrl, targetJSON, "", PreferenceUtil.getLanguage(context) );
    }catch (Exception e){
      e.printStackTrace();
    }

    return resultJSON;
  }

  public JSONObject selectCampaignRaceRankList(JSONObject targetJSON) throws Exception{
    JSONObject resultJSON = new JSONObject();

    try{
      String strCompleteUrl = "/api/campaign/tab/member";
      resultJSON = HTTPHelper.doPost(strCompleteUrl, targetJSON, "", PreferenceUtil.getLanguage(context) );
    }catch (Exception e){
      e.printStackTrace();
    }

    return resultJSON;
  }

  /**
   * Unlike the select methods, this one performs an action, but its reply comes back the same way,
   * with an empty object when the post throws.
   */
  public JSONObject campaignJoin(JSONObject targetJSON) throws Exception{
    JSONObject resultJSON = new JSONObject();

    try{
      String strCompleteUrl = "/api/campaign/join";
      resultJSON = HTTPHelper.doPost(strCompleteUrl, targetJSON, "", PreferenceUtil.getLanguage(context) );
    }catch (Exception e){
      e.printStackTrace();
    }

    return resultJSON;
  }

}
