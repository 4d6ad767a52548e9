/*
 * Sends the caller's JSON to three weather paths through HTTPHelper.doPost, each tagged with the
 * preferred language read through the context held since construction. If a request throws, the
 * empty JSONObject created first is returned instead.
 */
package kr.co.telbera.openrider.service.weather.bean;

import android.content.Context;

import kr.co.telbera.openrider.common.http.HTTPHelper;
import kr.co.telbera.openrider.common.preference.PreferenceUtil;

import org.json.JSONObject;

public class WeatherService {
	Context context;
	
	public WeatherService(Context context) {
		this.context = context;
	}
	
	public JSONObject selectWeatherNew(JSONObject data) throws Exception{
		JSONObject result = new JSONObject();
		
		try {
			result = HTTPHelper.doPost("/api/weather/new", data, "", PreferenceUtil.getLanguage(context)); 
		} catch (Exception e) {
		}
		return result;
	}
	
	public JSONObject selectWeatherDetailNew(JSONObject data) throws Exception{
		JSONObject result = new JSONObject();
		
		try {
			result = HTTPHelper.doPost("/api/weather/detail/new", data, "", PreferenceUtil.getLanguage(context)); 
		} catch (Exception e) {
		}
		return result;
	}
	
	public JSONObject selectWeatherWind(JSONObject data){
		JSONObject result = new JSONObject();
		
		// Unlike the two methods above, this one prints the stack trace of a failed request and
		// declares no checked exception.
		try {
			result = HTTPHelper.doPost("/api/weather/wind", data, "", PreferenceUtil.getLanguage(context)); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
