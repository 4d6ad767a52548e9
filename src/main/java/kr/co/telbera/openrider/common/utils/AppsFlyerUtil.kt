/*
 * Passes one named event and its optional value map straight to the process-wide AppsFlyerLib
 * instance. Nothing here checks, copies or holds the data before logEvent receives it.
 */
package kr.co.telbera.openrider.common.utils

import android.content.Context
import com.appsflyer.AppsFlyerLib

object AppsFlyerUtil {

    /*
    * Appsflyer event 배치
    * 참고 자료 - https://support.appsflyer.com/hc/ko/articles/208421246-%EC%8B%A4%EC%8B%9C%EA%B0%84-%EA%B7%B8%EB%9E%98%ED%94%84-%EA%B5%AC%EC%84%B1-AppsFlyer-Dashboard
    * */
    fun sendAppsflyerEvent(context: Context, eventName: String?, eventValues: HashMap<String, Any>?) {
        val af = AppsFlyerLib.getInstance() /* gets instance of AppsFlyerLib */
        af.logEvent(context, eventName, eventValues)
    }
}
