package kr.co.telbera.openrider.service.profile.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import kr.co.telbera.openrider.common.helper.DBHelper;
import kr.co.telbera.openrider.common.http.HTTPHelper;
import kr.co.telbera.openrider.common.preference.PreferenceUtil;

import org.json.JSONObject;

/**
 * <pre>
 * profile service
 * bean , controller wrapper
 *         
 *         1. 사용자 탈퇴를 요청한다.
 *         2. 사용자 정보를 수정한다.
 *         3. 사용자 사진을 수정한다.
 *         4. 사용자 닉네임을 수정한다.
 *         5. 내 순위 리스트를 조회한다.
 *         6. 배지 리스트를 조회한다.
 *         7. 내 바이크 정보를 조회/수정한다.
 *         8. 사용자 상세 정보를 조회한다.
 *         9. 로컬 DB 를 초기화한다.
 * </pre>
 */
public class ProfileService {
  
  /** context */
  Context context;
  
  /** dbHelper */
  DBHelper dbHelper;

  /**
   * context
   * @param context
   */
  public ProfileService(Context context) {
    this.context = context;
    // DBHelper is kept so that clearDB can reach the local database; the network calls do not use
    // it.
    this.dbHelper = new DBHelper(context);
  }
  
  /**
   * <pre>
   * 사용자 탈퇴를 요청한다.
   * </pre>
   * @param body
   * @return
   * @throws Exception
   */
  public JSONObject createWithdraw(JSONObject body) throws Exception {
    // Any failure, including a network error, is swallowed, so an empty JSONObject means the
    // withdrawal result is unknown, not that it succeeded.
    JSONObject jo = new JSONObject();
    try {
      jo = HTTPHelper.doPost("/api/leave", body, "",
          PreferenceUtil.getLanguage(context));
    } catch (Exception e) {
    }
    return jo;
  }
  
  /**
   * <pre>
   * 사용자 정보를 수정한다.
   * </pre>
   * @param body
   * @return
   * @throws Exception
   */
  public JSONObject updateProfile(JSONObject body) throws Exception {
    JSONObject jo = new JSONObject();
    try {
      jo = HTTPHelper.doPost("/api/profile", body,
          "", PreferenceUtil.getLanguage(context));
    } catch (Exception ignore) {}
    return jo;
  }
  
  /**
   * <pre>
   * 사용자 프로필 사진을 수정한다.
   * </pre>
   * @param body
   * @param files
   * @return
   * @throws Exception
   */
  public JSONObject updateProfilePhoto(JSONObject body, Map<String, String> files) throws Exception {
    JSONObject jo = new JSONObject();
    try {
      // Sends the body together with the files map through doPostFile; errors yield an empty
      // JSONObject.
      jo = HTTPHelper.doPostFile("/api/profile/photo", body,files,
          "", PreferenceUtil.getLanguage(context));
    } catch (Exception ignore) {}
    return jo;
  }

  /**
   * <pre>
   * 사용자의 닉네임을 수정한다.
   * </pre>
   * @param body
   * @return
   * @throws Exception
   */
  public JSONObject updateProfileNickName(JSONObject body) throws Exception {
    JSONObject jo = new JSONObject();
    try {
      jo = HTTPHelper.doPost("/api/profile/nick", body,
          "", PreferenceUtil.getLanguage(context));
    } catch (Exception ignore) {}
    return jo;
  }
  

  /**
   * <pre>
   * 나의 순위 리스트를 조회한다.
   * </pre>
   * @param body
   * @return
   * @throws Exception
   */
  public JSONObject selectProfileMyRankList(JSONObject body) throws Exception {
    JSONObject jo = new JSONObject();
    try {
      // All profile requests below follow one rule: errors are swallowed and an empty JSONObject
      // is returned, so callers must check for the keys they expect.
      jo = HTTPHelper.doPost("/api/profile/myRank", body,
          "", PreferenceUtil.getLanguage(context));
    } catch (Exception ignore) {}
    return jo;
  }
  
  /**
   * <pre>
   * 나의 배지 리스트를 조회한다.
   * </pre>
   * @param body
   * @return
   * @throws Exception
   */
  public JSONObject selectProfileMyBadgeList(JSONObject body) throws Exception {
    JSONObject jo = new JSONObject();
    try {
      jo = HTTPHelper.doPost("/api/badge", body,
              "", PreferenceUtil.getLanguage(context));
    } catch (Exception ignore) {}
    return jo;
  }
  
  /**
   * <pre>
   * 나의 바이크 정보를 조회한다.
   * </pre>
   * @param body
   * @return
   * @throws Exception
   */
  public JSONObject selectProfileMyBike(JSONObject body) throws Exception {
    JSONObject jo = new JSONObject();
    try {
      jo = HTTPHelper.doPost("/api/profile/myBike", body,
          "", PreferenceUtil.getLanguage(context));
    } catch (Exception ignore) {}
    return jo;
  }
  
  /**
   * <pre>
   * 나의 바이크 정보를 수정한다.
   * </pre>
   * @param body
   * @return
   * @throws Exception
   */
  public JSONObject updateProfileMyBike(JSONObject body) throws Exception {
    JSONObject jo = new JSONObject();
    try {
      // Saving uses its own path; selectProfileMyBike with the same body only reads the bike data.
      jo = HTTPHelper.doPost("/api/profile/myBike/save", body,
          "", PreferenceUtil.getLanguage(context));
    } catch (Exception ignore) {}
    return jo;
  }
  
  /**
   * <pre>
   * 나의 바이크 사진을 수정한다.
   * </pre>
   * @param body
   * @param files
   * @return
   * @throws Exception
   */
  public JSONObject updateProfileMyBikePhoto(JSONObject body, Map<String, String> files) throws Exception {
    JSONObject jo = new JSONObject();
    try {
      // Uploads through doPostFile like updateProfilePhoto; errors give an empty JSONObject.
      jo = HTTPHelper.doPostFile("/api/profile/myBike/photo", body, files,
          "", PreferenceUtil.getLanguage(context));
    } catch (Exception ignore) {}
    return jo;
  }
  
  /**
   * <pre>
   * select detail friend
   * </pre>
   * @param body
   * @return
   * @throws Exception
   */
  public JSONObject selectProfileDetailFriend(JSONObject body) throws Exception {
    JSONObject jo = new JSONObject();
    try {
      // Looks up another customer's details through the customer endpoint, not a profile path.
      jo = HTTPHelper.doPost("/api/customer/select", body,
          "", PreferenceUtil.getLanguage(context));
    } catch (Exception ignore) {}
    return jo;
  }
  
  /**
   * <pre>
   * clear db
   * </pre>
   * @return 성공 여부
   */
  public boolean clearDB() {
    // Starts as true, so the method reports success unless deleteTable throws.
    boolean flag = true;
    // The handle only feeds deleteTable and is closed in finally, so it is closed on both success
    // and failure.
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    try {
      dbHelper.deleteTable(db);
    } catch (Exception e) {
      e.printStackTrace();
      // A failed delete is logged and reported through the return value instead of being thrown.
      flag = false;
    } finally {
      db.close();
    }
    return flag;
  }
  
}
