/*
 * Fetches alarm lists and single alarm contents from the server. Each method posts the caller's
 * JSON unchanged to its own API path through HTTPHelper.doPost, with the language read from the
 * preferences of the Context given to the constructor.
 */
package kr.co.telbera.openrider.service.alarm.bean;

import android.content.Context;

import kr.co.telbera.openrider.common.http.HTTPHelper;
import kr.co.telbera.openrider.common.preference.PreferenceUtil;

import org.json.JSONObject;

public class AlarmService {

  Context context =null;

  public AlarmService(Context context){
    this.context = context;
  }

  public JSONObject selectAlarmList(JSONObject jsonData) throws Exception{

    // Starts as an empty object, so when doPost throws the caller gets {} back instead of an
    // exception and must check for the keys it needs.
    JSONObject resultJSON = new JSONObject();

    try{
      String strCompleteUrl = "/api/alarm";
      resultJSON = HTTPHelper.doPost(strCompleteUrl, jsonData, "", PreferenceUtil.getLanguage(context) );
    }catch (Exception e){
      e.printStackTrace();
    }

    return resultJSON;
  }

  public JSONObject selectAlarmData(JSONObject jsonData) throws Exception{

    JSONObject resultJSON = new JSONObject();

    try{
      String strCompleteUrl = "/api/alarm/content";
      resultJSON = HTTPHelper.doPost(strCompleteUrl, jsonData, "", PreferenceUtil.getLanguage(context) );
    }catch (Exception e){
      e.printStackTrace();
    }

    return resultJSON;

  }

}
