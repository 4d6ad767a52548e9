package kr.co.telbera.openrider.service.mania.service

import android.content.Context

import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.http.HTTPHelper
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting

import org.json.JSONObject

/**
 * Both calls swallow exceptions and return an empty JSONObject, so callers must check for keys
 * before reading results.
 */
class ManiaService(var context: Context) {

    /**
     * 라이더 수집 IAP 영수증 확인
     * @param requestJSON
     * @return resultJSON
     */
    @Throws(Exception::class)
    fun selectIapPurchaseV2(requestJSON: JSONObject): JSONObject {
        // 반횐용 데이터 변수
        var resultJSON : JSONObject = JSONObject()
        /**
         * Exception Allay
         */
        try {
            // API 조회 API
            resultJSON = HTTPHelper.doPost(
                OpenriderConstants.AppUrl.Sponsor.iapGooglePurchaseV2(),
                requestJSON, "",
                "ko"
            )
        } catch (e: Exception) {
        }

        // return resultJSON
        return resultJSON
    }



    /**
     * 라이더 수최 쿠폰 사용 요청
     * @param requestJSON
     * @return resultJSON
     */
    fun Coupon(
        requestJSON: JSONObject?
    ): JSONObject {
        // 반횐용 데이터 변수
        var resultJSON : JSONObject = JSONObject()

        // A failed request only prints the stack trace; the caller receives an empty object with
        // no "result" key.
        try {
            // API 조회 API
            resultJSON = HTTPHelper.doPost(
                OpenriderConstants.AppUrl.Mania.coupon(),
                requestJSON, "",
                PreferenceUtilSetting(context).language
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // return resultJSON
        return resultJSON
    }
}
