/*
 * Posts login and version requests through HTTPHelper.doPost, passing the language that
 * PreferenceUtil reads from the held context. Any exception is swallowed, so callers receive an
 * empty JSONObject instead of an error.
 */
package kr.co.telbera.openrider.service.intro.bean;

import android.content.Context;

import kr.co.telbera.openrider.common.http.HTTPHelper;
import kr.co.telbera.openrider.common.preference.PreferenceUtil;

import org.json.JSONObject;

/**
 * intro service
 * bean , controller wrapper 
 */
public class IntroService {

  Context context;

  public IntroService(Context context) {
    this.context = context;
  }
  
  /**
   * login 호출 
   * @param body
   * @return
   * @throws Exception
   */
  public JSONObject selectLogin(JSONObject body) throws Exception {
    // Starts empty so that a failed post still returns a non-null object. The language lookup also
    // sits inside the try, so its failure is swallowed too.
    JSONObject jo = new JSONObject();
    try {
      jo = HTTPHelper.doPost("/api/login", body, "",
          PreferenceUtil.getLanguage(context));
    } catch (Exception ignore) {}
    return jo;
  }
  
  /**
   * version 호출 
   * @param body
   * @return
   * @throws Exception
   */
  public JSONObject selectVersion(JSONObject body) throws Exception {
    JSONObject jo = new JSONObject();
    try {
      jo = HTTPHelper.doPost("/api/version", body, "",
          PreferenceUtil.getLanguage(context));
    } catch (Exception ignore) {}
    return jo;
  }

}
