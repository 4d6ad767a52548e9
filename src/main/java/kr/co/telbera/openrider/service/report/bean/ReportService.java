/*
 * Wraps the server's report endpoints: each method posts the caller's JSON parameters to one fixed
 * path through HTTPHelper, along with the language saved in preferences, and returns the server's
 * JSON reply. Five methods use a plain post, while insertReport and updateReport use the multipart
 * call so a file and extra form fields travel with the parameters. No method throws: a failure is
 * printed, and the caller gets an empty JSONObject, so callers must check for the fields they need
 * instead of catching.
 */
package kr.co.telbera.openrider.service.report.bean;

import android.content.Context;

import java.util.Map;

import kr.co.telbera.openrider.common.http.HTTPHelper;
import kr.co.telbera.openrider.common.preference.PreferenceUtil;

import org.json.JSONObject;

/**
 * Report API Service
 */
public class ReportService {
    /**
     * Held only so each request can read the saved language.
     */
    Context context;

    public ReportService(Context context) {
        this.context = context;
    }

    public JSONObject selectReportList(JSONObject paramObj) {
        // Starts empty so a failed request still returns a non-null object with no keys.
        JSONObject dataObj = new JSONObject();
        try {
            dataObj = HTTPHelper.doPost("/api/report/select", paramObj, "", PreferenceUtil.getLanguage(context));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return dataObj;
    }

    public JSONObject selectReport(JSONObject paramObj) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj = HTTPHelper.doPost("/api/report/detail", paramObj, "", PreferenceUtil.getLanguage(context));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return dataObj;
    }

    /**
     * filePath names the file to upload and addParams supplies extra fields; both go straight to
     * doPostFileMultiple along with paramObj.
     */
    public JSONObject insertReport(JSONObject paramObj, String filePath, Map<String, String> addParams) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj = HTTPHelper.doPostFileMultiple("/api/report/insert", paramObj, filePath, addParams, "", PreferenceUtil.getLanguage(context));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return dataObj;
    }

    /**
     * Same multipart call as insertReport, aimed at the update path, so it takes the same file and
     * extra-field arguments.
     */
    public JSONObject updateReport(JSONObject paramObj, String filePath, Map<String, String> addParams) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj = HTTPHelper.doPostFileMultiple("/api/report/update", paramObj, filePath, addParams, "", PreferenceUtil.getLanguage(context));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return dataObj;
    }

    public JSONObject locUpdateReport(JSONObject paramObj) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj = HTTPHelper.doPost("/api/report/locUpdate", paramObj, "", PreferenceUtil.getLanguage(context));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return dataObj;
    }

    /**
     * 이벤트를 삭제한다
     */
    public JSONObject deleteReport(JSONObject paramObj) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj = HTTPHelper.doPost("/api/report/delete", paramObj, "", PreferenceUtil.getLanguage(context));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return dataObj;
    }

    public JSONObject likeReport(JSONObject paramObj) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj = HTTPHelper.doPost("/api/report/like", paramObj, "", PreferenceUtil.getLanguage(context));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return dataObj;
    }
}
