/*
 * Sends settings requests to the server as JSON posts through HTTPHelper.doPost, each tagged with
 * the language stored in PreferenceUtil: the FAQ list, notices, current sensor versions, and HMI
 * pairing and device. Every method follows one pattern: it starts with an empty JSONObject and
 * replaces it with the server response. On any exception it prints the stack trace and returns the
 * empty object, so callers should treat missing keys as a failed call.
 */
package kr.co.telbera.openrider.service.setting.bean;

import android.content.Context;

import kr.co.telbera.openrider.common.http.HTTPHelper;
import kr.co.telbera.openrider.common.preference.PreferenceUtil;
import kr.co.telbera.openrider.service.setting.dao.SettingDAO;

import org.json.JSONObject;

public class SettingService {

	Context context;
	SettingDAO settingDAO;

	/**
	 * The context is read on every request to fetch the language, so it must stay valid for as
	 * long as the service is used.
	 */
	public SettingService(Context context) {
		this.context = context;
		settingDAO = new SettingDAO(context);
	}

	public JSONObject selectFaqList(JSONObject content) throws Exception {

		// Returned as-is when doPost throws, so the caller gets an empty object rather than the
		// exception.
		JSONObject _return = new JSONObject();

		try {
			_return = HTTPHelper.doPost("/api/faq", content, "" , PreferenceUtil.getLanguage(context));
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return _return;
	}

	public JSONObject settingNoti(JSONObject content) throws Exception {

		JSONObject _return = new JSONObject();

		try {
			_return = HTTPHelper.doPost("/api/noti", content, "", PreferenceUtil.getLanguage(context));
		}catch (Exception e) {
			e.printStackTrace();
		}
		return _return;
	}

	public JSONObject settingSensorFirmware(JSONObject content) throws Exception {

		JSONObject _return = new JSONObject();

		try {
			_return = HTTPHelper.doPost("/api/sensor/all/version/current", content, "", PreferenceUtil.getLanguage(context));
		}catch (Exception e) {
			e.printStackTrace();
		}
		return _return;
	}

	public JSONObject hmiConnect(JSONObject content) throws Exception {

		JSONObject _return = new JSONObject();

		try {
			_return = HTTPHelper.doPost("/api/hmi/pairing/connect", content, "", PreferenceUtil.getLanguage(context));
		}catch (Exception e) {
			e.printStackTrace();
		}
		return _return;
	}

	public JSONObject hmiDevice(JSONObject content) throws Exception {

		JSONObject _return = new JSONObject();

		try {
			_return = HTTPHelper.doPost("/api/hmi/device", content, "", PreferenceUtil.getLanguage(context));
		}catch (Exception e) {
			e.printStackTrace();
		}
		return _return;
	}

}
