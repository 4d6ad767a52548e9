package kr.co.telbera.openrider.service.main.bean;

import android.content.Context;

import kr.co.telbera.openrider.common.helper.DBHelper;
import kr.co.telbera.openrider.common.http.HTTPHelper;
import kr.co.telbera.openrider.common.preference.PreferenceUtil;

import org.json.JSONObject;

/**
 * main service
 * bean , controller wrapper<br>
 * <br>
 * controller 호출<br>
 * <br>
 * 1. banner 관련 <br>
 * 2. popup 관련 <br>
 */
public class MainService {
  
  /** context */
  Context context;
  
  /** db Helper */
  DBHelper dbHelper;

  public MainService(Context context) {
    this.context = context;
    // DBHelper is created here but not used by the two counting calls below.
    this.dbHelper = new DBHelper(context);
  }
  
  /**
   * 배너 이벤트 카운트
   * @param body
   * @return
   * @throws Exception
   */
  public JSONObject countEventBanner(JSONObject body) throws Exception {
    // Failures are swallowed; the caller receives an empty JSONObject and cannot tell a failed
    // count from an empty reply.
    JSONObject jo = new JSONObject();
    try {
      jo = HTTPHelper.doPost("/api/ad/count", body, "",
              PreferenceUtil.getLanguage(context));
    } catch (Exception ignore) {}
    return jo;
  }
  
  /**
   * 팝업 읽음 카운트
   * @param body
   * @return
   * @throws Exception
   */
  public JSONObject countEventPopup(JSONObject body) throws Exception {
    // Same rule as the banner count: errors yield an empty object, never an exception.
    JSONObject jo = new JSONObject();
    try {
      jo = HTTPHelper.doPost("/api/popup/read/count", body, "",
              PreferenceUtil.getLanguage(context));
    } catch (Exception ignore) {}
    return jo;
  }
}
