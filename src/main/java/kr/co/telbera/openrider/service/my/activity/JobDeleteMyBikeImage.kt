/*
 * Sends the photo-delete request for the current tab by calling updateProfileMyBikePhoto with no
 * image paths, and puts the reply in resultJSON.element.
 */
package kr.co.telbera.openrider.service.my.activity

import kotlin.jvm.internal.Ref

import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.service.my.service.ProfileService

import org.json.JSONObject

internal fun MyBikeActivity.jobDeleteMyBikeImage(requestJSON: JSONObject, resultJSON: Ref.ObjectRef<JSONObject?>) {
    try {
        val profileService = ProfileService(this)

        val preferenceUtilProfile = PreferenceUtilProfile(this)
        requestJSON.put("uuid", preferenceUtilProfile.uuid)

        // This map stays empty: unlike the upload job, no file is attached to this request.
        val imagePathList = HashMap<String, String>()
        var key: String? = null
        when (this.nIndexTab) {
            0 -> key = "BF"
            1 -> key = "BS"
            2 -> key = "BI"
        }
        // Any nIndexTab other than 0, 1 or 2 skips the service call and returns an empty
        // JSONObject. If an exception is thrown, only its trace is printed and resultJSON.element
        // keeps its earlier value.
        resultJSON.element = if (key != null) {
            requestJSON.put("bikeType", key)
            profileService.updateProfileMyBikePhoto(requestJSON, imagePathList)
        } else {
            JSONObject()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
