/*
 * Posts sign-up data with attached files through HTTPHelper.doPostFile, to "/api/join" or
 * "/api/register", sending the stored language. Both methods return the server's JSON. If the
 * upload throws, they print the stack trace and return an empty JSONObject.
 */
package kr.co.telbera.openrider.service.signup.bean;

import android.content.Context;

import java.util.Map;

import kr.co.telbera.openrider.common.http.HTTPHelper;
import kr.co.telbera.openrider.common.preference.PreferenceUtil;

import org.json.JSONObject;

public class SignupService {
	Context context;

	public SignupService(Context context) {
		this.context = context;
	}


	/**
	 * The files map is handed straight to doPostFile and is not checked here.
	 */
	public JSONObject createJoin(JSONObject content, Map<String, String> files) throws Exception {
		JSONObject _return = new JSONObject();

		try {
			JSONObject qrData = HTTPHelper.doPostFile("/api/join", content,files, "", PreferenceUtil.getLanguage(context) );
			_return = qrData;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return _return;
	}

	public JSONObject createRegister(JSONObject content, Map<String, String> files) throws Exception {
		JSONObject _return = new JSONObject();

		try {
			JSONObject qrData = HTTPHelper.doPostFile("/api/register", content,files, "", PreferenceUtil.getLanguage(context) );
			_return = qrData;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return _return;
	}

}
