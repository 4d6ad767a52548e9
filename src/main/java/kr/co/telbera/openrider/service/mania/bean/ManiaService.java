package kr.co.telbera.openrider.service.mania.bean;

import android.content.Context;

import kr.co.telbera.openrider.common.http.HTTPHelper;
import kr.co.telbera.openrider.common.preference.PreferenceUtil;

import org.json.JSONObject;

/**
 * mania service<br>
 * bean ,  controller wrapper  <br>
 * <br>
 * controller 호출<br>
 * <br>
 * 1. payload 호출  <br>
 * 2. 구독 영수증 발송 <br>
 * 3. 소비 재시도 <br>
 * 4. item 구매 발송 <br>
 * 5. 시즌 영수증 발송 <br>
 * 6. coupon 호출
 * 
 */
public class ManiaService {

    /**
     * context
     */
    Context context;

    public ManiaService(Context context) {
        this.context = context;
    }

    /**
     * payload 호출
     *
     * @param body
     * @return
     * @throws Exception
     */
    public JSONObject selectIapPayload(JSONObject body) throws Exception {
        JSONObject jo = new JSONObject();
        try {
            // The language argument is fixed to "ko" here, not taken from preferences, so this
            // request ignores the user's language setting.
            jo = HTTPHelper.doPost("/api/iap/google/payload", body, "", "ko");
        } catch (Exception ignore) {
        }
        return jo;
    }

    /**
     * 구독 item 영수증을 발송
     *
     * @param body
     * @return
     * @throws Exception
     */
    public JSONObject selectIapSubscriptionReceipt(JSONObject body) throws Exception {
        // Errors are swallowed and an empty JSONObject is returned, so the caller must treat
        // missing keys as a failed send.
        JSONObject jo = new JSONObject();
        try {
            jo = HTTPHelper.doPost("/api/iap/google/subscription/receipt", body, "",
                    PreferenceUtil.getLanguage(context));
        } catch (Exception ignore) {
        }
        return jo;
    }

    /**
     * Posts to the retry endpoint; on any error it returns an empty JSONObject instead of
     * throwing.
     */
    public JSONObject consumeMania(JSONObject body) throws Exception {
        JSONObject jo = new JSONObject();
        try {
            jo = HTTPHelper.doPost("/api/iap/retry", body, "",
                    PreferenceUtil.getLanguage(context));
        } catch (Exception ignore) {
        }
        return jo;
    }

    /**
     * item 구매 발송
     *
     * @param body
     * @return
     * @throws Exception
     */
    public JSONObject selectIapSeasonPurchase(JSONObject body) throws Exception {
        JSONObject jo = new JSONObject();
        try {
            // Like selectIapPayload, the language is fixed to "ko" rather than read from
            // preferences.
            jo = HTTPHelper.doPost("/api/iap/google/purchase", body, "", "ko");
        } catch (Exception ignore) {
        }
        return jo;
    }

    /**
     * 시즌 item 영수증을 발송
     *
     * @param body
     * @return
     * @throws Exception
     */
    public JSONObject selectIapSeasonReceipt(JSONObject body) throws Exception {
        JSONObject jo = new JSONObject();
        try {
            jo = HTTPHelper.doPost("/api/iap/google/season/receipt", body, "",
                    PreferenceUtil.getLanguage(context));
        } catch (Exception ignore) {
        }
        return jo;
    }

    /**
     * Posts to the coupon endpoint with the user's language; errors give an empty JSONObject.
     */
    public JSONObject Coupon(JSONObject body) throws Exception {
        JSONObject jo = new JSONObject();
        try {
            jo = HTTPHelper.doPost("/api/coupon", body, "",
                    PreferenceUtil.getLanguage(context));
        } catch (Exception ignore) {
        }
        return jo;
    }

}
