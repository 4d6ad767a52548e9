/*
 * Posts ranking queries to the server and returns the parsed JSON reply, with one method per
 * metric: distance, duration, top speed and average speed. Each method passes the caller's params
 * unchanged to HTTPHelper.doPost, along with the language preference read through the stored
 * context. All four methods have the same structure and differ only in the endpoint path.
 */
package kr.co.telbera.openrider.service.rank.bean;

import android.content.Context;

import kr.co.telbera.openrider.common.http.HTTPHelper;
import kr.co.telbera.openrider.common.preference.PreferenceUtil;

import org.json.JSONObject;

public class RankService {

    /**
     * Used only to read the language preference sent with each request.
     */
    Context context;

    public RankService(Context _context) {
        this.context = _context;
    }

    /**
     * 거리 perzonal 리스트 정보
     */
    public JSONObject selectRankListDistance(JSONObject params) throws Exception {
        // Starts as an empty object, so any exception from the post is caught here and the caller
        // gets {} instead of null. The fragment treats a reply without a "result" key as no data.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = HTTPHelper.doPost("/api/rank/distance", params, "", PreferenceUtil.getLanguage(context));
        } catch (Exception e) {
        }
        return jsonObject;
    }

    /**
     * 주행시간 perzonal 리스트 정보
     */
    public JSONObject selectRankListDuration(JSONObject params) throws Exception {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = HTTPHelper.doPost("/api/rank/duration", params, "", PreferenceUtil.getLanguage(context));
        } catch (Exception e) {
        }
        return jsonObject;
    }

    /**
     * 최고속도 perzonal 리스트 정보
     */
    public JSONObject selectRankListSpeedMax(JSONObject params) throws Exception {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = HTTPHelper.doPost("/api/rank/speedmax", params, "", PreferenceUtil.getLanguage(context));
        } catch (Exception e) {
        }
        return jsonObject;
    }

    /**
     * 평균속도 perzonal 리스트 정보
     */
    public JSONObject selectRankListSpeedAvg(JSONObject params) throws Exception {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = HTTPHelper.doPost("/api/rank/speedavg", params, "", PreferenceUtil.getLanguage(context));
        } catch (Exception e) {
        }
        return jsonObject;
    }
}
