/*
 * Sends location, event message and HMI report bodies to the control center. Unlike the other
 * services' four-argument calls, it uses the doPost overload whose first argument is a fixed base
 * address. Each call reads the language from PreferenceUtil through the held context. Any failure
 * is swallowed, so the caller gets an empty JSONObject.
 */
package kr.co.telbera.openrider.service.main.bean;

import android.content.Context;

import kr.co.telbera.openrider.common.http.HTTPHelper;
import kr.co.telbera.openrider.common.preference.PreferenceUtil;

import org.json.JSONObject;

/**
 * <pre>
 * race service
 * bean , control wrapper
 * 
 * 위치 전송, 이벤트 메시지, HMI 보고를 control center 로 보낸다.
 * </pre>
 */
public class RaceService {
  
  /** context */
  Context context;

  /**
   * context
   * @param context
   */
  public RaceService(Context context) {
    this.context = context;
  }
  
  /**
   * 위치 전송
   * @param body
   * @return
   * @throws Exception
   */
  public JSONObject controlLocation(JSONObject body) throws Exception {
    // This empty default is what callers see on any network or parsing failure, so check for the
    // expected keys before use.
    JSONObject jo = new JSONObject();
    try {
      jo = HTTPHelper.doPost("https://control.example:11000", "/api/cc/location",body,"",
          PreferenceUtil.getLanguage(context));
    } catch (Exception ignore) {}
    return jo;
  }
  
  public JSONObject controlEventMsg(JSONObject body) throws Exception {
    JSONObject jo = new JSONObject();
    try {
      jo = HTTPHelper.doPost("https://control.example:11000", "/api/cc/eventmsg",body,"",
          PreferenceUtil.getLanguage(context));
    } catch (Exception ignore) {}
    return jo;
  }
  
  public JSONObject controlHmiReport(JSONObject body) throws Exception {
    JSONObject jo = new JSONObject();
    try {
      jo = HTTPHelper.doPost("https://control.example:11000", "/api/cc/eventmsg",body,"",
          PreferenceUtil.getLanguage(context));
    } catch (Exception ignore) {}
    return jo;
  }
  
}
