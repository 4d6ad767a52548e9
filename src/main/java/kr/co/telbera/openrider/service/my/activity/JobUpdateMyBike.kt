/*
 * Copies the bike fields held on MyBikeActivity into the request, adds the stored uuid and sends
 * it through updateProfileMyBike, returning the reply in resultJSON.element.
 */
package kr.co.telbera.openrider.service.my.activity

import kotlin.jvm.internal.Ref

import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.service.my.service.ProfileService

import org.json.JSONObject

internal fun MyBikeActivity.jobUpdateMyBike(requestJSON: JSONObject, resultJSON: Ref.ObjectRef<JSONObject?>) {
    try {
        val profileService = ProfileService(this)

        val preferenceUtilProfile = PreferenceUtilProfile(this)
        // put replaces any uuid the caller had already placed in requestJSON.
        requestJSON.put("uuid", preferenceUtilProfile.uuid)

        val strBikeBrandSeq = this.strBikeBrandSeq
        // Null or empty fields are left out of the request rather than sent blank. For example,
        // with only a model set, the request carries just uuid and model plus whatever the caller
        // put in.
        if (strBikeBrandSeq != null && strBikeBrandSeq.isNotEmpty()) {
            requestJSON.put("brandSeq", strBikeBrandSeq)
        }
        val strBikeType = this.strBikeType
        if (strBikeType != null && strBikeType.isNotEmpty()) {
            requestJSON.put("bikeType", strBikeType)
        }
        val strBikeModel = this.strBikeModel
        if (strBikeModel != null && strBikeModel.isNotEmpty()) {
            requestJSON.put("model", strBikeModel)
        }
        val strBikeNumber = this.strBikeNumber
        if (strBikeNumber != null && strBikeNumber.isNotEmpty()) {
            requestJSON.put("bikeNumber", strBikeNumber)
        }

        resultJSON.element = profileService.updateProfileMyBike(requestJSON)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
