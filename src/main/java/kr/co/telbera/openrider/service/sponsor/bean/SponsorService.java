/*
 * Sends the caller's JSON to three in-app purchase paths through HTTPHelper.doPost and returns the
 * JSONObject it gives back. The payload and purchase calls always pass "ko" as the language. The
 * receipt call passes the language stored in preferences, read through the context given at
 * construction.
 */
package kr.co.telbera.openrider.service.sponsor.bean;

import android.content.Context;

import kr.co.telbera.openrider.common.http.HTTPHelper;
import kr.co.telbera.openrider.common.preference.PreferenceUtil;

import org.json.JSONObject;

public class SponsorService {
	Context context;
	
	public SponsorService(Context context) {
		this.context = context;
	}
	
	public JSONObject selectIapPayload(JSONObject data) throws Exception{
		JSONObject result = new JSONObject();
		// If doPost throws, the exception is swallowed and the empty JSONObject created above is
		// returned, so the declared throws never fires from here.
		try {
			result = HTTPHelper.doPost("/api/iap/google/payload", data, "", "ko"); 
		} catch (Exception e) {
		}
		return result;
	}
	
	public JSONObject selectIapPurchase(JSONObject data) throws Exception{
		JSONObject result = new JSONObject();
		try {
			result = HTTPHelper.doPost("/api/iap/google/purchase", data, "", "ko"); 
		} catch (Exception e) {
		}
		return result;
	}
	
	public JSONObject selectIapReceipt(JSONObject data) throws Exception{
		JSONObject result = new JSONObject();
		try {
			result = HTTPHelper.doPost("/api/iap/google/receipt", data, "", PreferenceUtil.getLanguage(context)); 
		} catch (Exception e) {
		}
		return result;
	}
}
