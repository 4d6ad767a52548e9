/*
 * Saves a recorded ride and its detail rows to the local database through SpeedometerDAO, and
 * posts GPS information to the server's geocode endpoint with the user's saved language for a
 * reverse geocoding result.
 */
package kr.co.telbera.openrider.service.history.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

import kr.co.telbera.openrider.common.http.HTTPHelper;
import kr.co.telbera.openrider.common.preference.PreferenceUtil;
import kr.co.telbera.openrider.service.speedometer.dao.SpeedometerDAO;

import org.json.JSONObject;

public class GpxService {

    private Context context;
    private SpeedometerDAO speedometerDAO;

    public GpxService(Context context) {
        this.context = context;
        speedometerDAO = new SpeedometerDAO(context);
    }

    public void createHistory(Map gpxInfo, ArrayList<Map<String, String>> arrGpxDetail) {
        speedometerDAO.insertHistory(gpxInfo, arrGpxDetail);
    }

    public JSONObject searchReverseGeocoding(JSONObject jsonGpsInfo) throws Exception {
        JSONObject jsonResult = new JSONObject();
        try {
            // Any failure is printed and an empty JSONObject is returned, so callers never receive
            // an exception despite the throws clause.
            jsonResult = HTTPHelper.doPost("/api/geocode", jsonGpsInfo, "", PreferenceUtil.getLanguage(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonResult;
    }
}
