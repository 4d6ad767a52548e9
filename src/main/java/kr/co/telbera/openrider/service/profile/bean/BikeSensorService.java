package kr.co.telbera.openrider.service.profile.bean;

import android.content.Context;

import kr.co.telbera.openrider.common.http.HTTPHelper;
import kr.co.telbera.openrider.common.preference.PreferenceUtil;
import kr.co.telbera.openrider.service.profile.dao.BikeSensorDAO;

import org.json.JSONObject;

/**
 * bike sensor service<br>
 * <br>
 * bean , controller , dao wrapper<br>
 * <br>
 * 1. 로컬 보고서 리스트 조회 <br>
 * 2. 로컬 보고서 삽입 <br>
 * 3. 로컬 보고서 리스트 삭제 <br>
 * 4. 서버 보고서/알림 요청
 */
public class BikeSensorService {
  
  /** context */
  Context context;
  
  /** dao */
  BikeSensorDAO bikeSensorDAO;

  public BikeSensorService(Context context) {
    this.context = context;
    this.bikeSensorDAO = new BikeSensorDAO(context);
  }
  
  /**
   * 동기화할 보고서 리스트 조회
   * @return
   */
  public JSONObject selectSensorReportList(){
    // Reads reports from local storage through the DAO only; no network call is made.
    return bikeSensorDAO.selectSyncReportList();
  }
  
  /**
   * 보고서 로컬 저장
   * @param jo
   */
  public void insertSensorReport(JSONObject jo){
     // Stores the report locally; sending it to the server is done separately by
     // createSensorReport.
     bikeSensorDAO.insertReport(jo);
  }
  
  /**
   * 로컬 보고서 리스트 삭제
   * @return
   */
  public boolean deleteSensorReportList(){
    // Returns the DAO's result; callers can use it to decide whether local reports were removed.
    return bikeSensorDAO.deleteReportList();
  }

  /**
   * <pre>
   * create sensor report
   * </pre>
   * @param body
   * @return
   * @throws Exception
   */
  public JSONObject createSensorReport(JSONObject body) throws Exception {
    // Unlike most calls in these services, failures here are printed and then swallowed; the
    // caller still gets an empty JSONObject, never an exception.
    JSONObject jo = new JSONObject();
    try {
      jo = HTTPHelper.doPost("/api/bike/reports", body, "",
          PreferenceUtil.getLanguage(context));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return jo;
  }
  
  /**
   * <pre>
   * insert helper
   * </pre>
   * @param body
   * @return
   * @throws Exception
   */
  public JSONObject insertHelper(JSONObject body) throws Exception {
    // Errors are logged and an empty JSONObject is returned.
    JSONObject jo = new JSONObject();
    try {
      jo = HTTPHelper.doPost("/api/bike/helper", body, "",
          PreferenceUtil.getLanguage(context));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return jo;
  }
  
  /**
   * <pre>
   * 내 바이크 센서 알림 리스트 조회
   * </pre>
   * @param body
   * @return
   * @throws Exception
   */
  public JSONObject selectMyBikeSensorNotifyList(JSONObject body) throws Exception {
    // Errors are logged and an empty JSONObject is returned.
    JSONObject jo = new JSONObject();
    try {
      jo = HTTPHelper.doPost("/api/bike/notify/list", body, "",
          PreferenceUtil.getLanguage(context));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return jo;
  }
  
  /**
   * <pre>
   * 바이크 센서 알림 등록
   * </pre>
   * @param body
   * @return
   * @throws Exception
   */
  public JSONObject insertBikeSensorNotify(JSONObject body) throws Exception {
    JSONObject jo = new JSONObject();
    try {
      // This call drops errors silently, without the stack trace the neighbouring methods print.
      jo = HTTPHelper.doPost("/api/bike/notify", body, "",
          PreferenceUtil.getLanguage(context));
    } catch (Exception ignore) {}
    return jo;
  }
  
  /**
   * <pre>
   * 내 보고서 리스트 조회
   * </pre>
   * @param body
   * @return
   * @throws Exception
   */
  public JSONObject selectMyBikeSensorReportList(JSONObject body) throws Exception {
    JSONObject jo = new JSONObject();
    try {
      // Errors are logged and an empty JSONObject is returned.
      jo = HTTPHelper.doPost("/api/bike/report/list", body, "",
          PreferenceUtil.getLanguage(context));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return jo;
  }
  

}
