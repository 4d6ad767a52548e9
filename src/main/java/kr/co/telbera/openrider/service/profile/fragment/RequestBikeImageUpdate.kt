/*
 * Uploads the photo for the fragment's selected tab and returns the server reply through the
 * shared reference. The tab decides both the local image path and the type code sent as bikeType.
 * If either is missing, the reply is an empty JSON object. Otherwise the file is sent under the
 * key bike. updateMyBikeImage calls this on Dispatchers.Default and reads the reference only after
 * it returns.
 */
package kr.co.telbera.openrider.service.profile.fragment

import java.io.File
import kotlin.jvm.internal.Ref
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.service.profile.service.ProfileService
import org.json.JSONObject

internal fun MyBikeFragment.requestBikeImageUpdate(requestJSON: JSONObject, resultJSON: Ref.ObjectRef<JSONObject>) {
    try {
        val profileService = ProfileService(requireContext())
        requestJSON.put("uuid", PreferenceUtilProfile(requireContext()).uuid)
        var strBikeImgPath: String? = null
        var strBikeImgType: String? = null
        val tmpFiles = HashMap<String, String>()
        // Tab 0 selects the bike photo, tab 1 the number photo and tab 2 the other photo. Any
        // other index leaves both values null, which gives the empty result below.
        val nTmpIndexTab = nIndexTab
        if (nTmpIndexTab == 0) {
            strBikeImgPath = strBikeImagePathBike
            strBikeImgType = "BF"
        } else if (nTmpIndexTab == 1) {
            strBikeImgPath = strBikeImagePathNumber
            strBikeImgType = "BS"
        } else if (nTmpIndexTab == 2) {
            strBikeImgPath = strBikeImagePathEtc
            strBikeImgType = "BI"
        }
        if (strBikeImgPath == null || "" == strBikeImgPath || strBikeImgType == null || "" == strBikeImgType) {
            resultJSON.element = JSONObject()
        } else {
            tmpFiles["bike"] = strBikeImgPath
            requestJSON.put("bikeType", strBikeImgType)
            resultJSON.element = profileService.updateProfileMyBikePhoto(requestJSON, tmpFiles)
            // The local file is removed only after the upload call returns; if the call throws,
            // the catch is reached first and the file stays on disk.
            if ("" != strBikeImgPath) {
                val fileTmp = File(strBikeImgPath)
                if (fileTmp.isFile) {
                    fileTmp.delete()
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
