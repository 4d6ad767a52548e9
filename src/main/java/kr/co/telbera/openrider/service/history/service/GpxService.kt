/*
 * Saves a ride locally and asks the server to turn coordinates into an address. createHistory
 * writes the summary map and the location list through a SpeedometerDAO built once from the
 * context. searchReverseGeocoding posts the request to the geocoding endpoint with the current
 * language setting.
 */
package kr.co.telbera.openrider.service.history.service

import android.content.Context

import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.http.HTTPHelper
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.service.speedometer.dao.SpeedometerDAO

import org.json.JSONObject

class GpxService(val context: Context) {

    private val speedometerDAO: SpeedometerDAO


    init {
        this.speedometerDAO = SpeedometerDAO(context)
    }

    fun createHistory(hMap: Map<*, *>?, locationList: ArrayList<Map<String, String>>?) {
        // This call has no try block, so exceptions from the DAO reach the caller, unlike in the
        // geocoding method.
        this.speedometerDAO.insertHistory(hMap, locationList)
    }

    //Reverse geocoding
    fun searchReverseGeocoding(requestJSON: JSONObject): JSONObject {
        var resultJSON = JSONObject()
        try {
            val serverUrl = OpenriderConstants.AppUrl.History.geocoding()
            val response =
                HTTPHelper.doPost(serverUrl, requestJSON, "", PreferenceUtilSetting(context).language)
            resultJSON = response

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return resultJSON
    }
}
