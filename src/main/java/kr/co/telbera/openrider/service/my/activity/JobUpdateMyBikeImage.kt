/*
 * Uploads the bike photo chosen for the current tab. nIndexTab picks both the local image path and
 * the bikeType key, and the path goes into the map passed to updateProfileMyBikePhoto. The local
 * file is deleted once that call returns.
 */
package kr.co.telbera.openrider.service.my.activity

import java.io.File

import kotlin.jvm.internal.Ref

import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.service.my.service.ProfileService

import org.json.JSONObject

internal fun MyBikeActivity.jobUpdateMyBikeImage(requestJSON: JSONObject, resultJSON: Ref.ObjectRef<JSONObject?>) {
    try {
        val profileService = ProfileService(this)

        val preferenceUtilProfile = PreferenceUtilProfile(this)
        requestJSON.put("uuid", preferenceUtilProfile.uuid)

        val imagePathList = HashMap<String, String>()

        var strBikeImagePath: String? = null
        var key: String? = null
        // Tab 0 uses strBikeImagePathBike, tab 1 strBikeImagePathNumber and tab 2
        // strBikeImagePathEtc; any other index leaves both path and key null.
        when (this.nIndexTab) {
            0 -> {
                strBikeImagePath = this.strBikeImagePathBike
                key = "BF"
            }
            1 -> {
                strBikeImagePath = this.strBikeImagePathNumber
                key = "BS"
            }
            2 -> {
                strBikeImagePath = this.strBikeImagePathEtc
                key = "BI"
            }
        }
        // Without a non-empty path for the tab, nothing is sent and the caller gets an empty
        // JSONObject.
        if (strBikeImagePath != null && strBikeImagePath.isNotEmpty() && key != null && key.isNotEmpty()) {
            imagePathList["bike"] = strBikeImagePath
            requestJSON.put("bikeType", key)

            resultJSON.element = profileService.updateProfileMyBikePhoto(requestJSON, imagePathList)

            if (strBikeImagePath.isNotEmpty()) {
                // The file is deleted whatever the reply contains. It is not deleted if the
                // service call throws, because control then jumps straight to the catch.
                val file = File(strBikeImagePath)
                if (file.isFile) {
                    file.delete()
                }
            }
        } else {
            resultJSON.element = JSONObject()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
