/*
 * Builds and sends the photo-removal call for DeleteMyBikeImageJob off the main thread. It stamps
 * the stored uuid into the caller's requestJSON, maps the tab to a bikeType code, and posts
 * through updateProfileMyBikePhoto with an empty file map.
 */
package kr.co.telbera.openrider.service.profile.fragment

import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.service.profile.service.ProfileService
import org.json.JSONObject

class DeleteMyBikeImageRequest(
    private val fragment: MyBikeFragment,
    private val requestJSON: JSONObject
) {

    fun execute(): JSONObject {
        var resultJSON: JSONObject = JSONObject()

        try {
            val service = ProfileService(fragment.requireContext())

            val preferenceData = PreferenceUtilProfile(fragment.requireContext())
            // 필수 데이터 세팅
            requestJSON.put("uuid", preferenceData.uuid)

            // No files are sent, so the photo is removed
            val requestFiles = HashMap<String, String>()

            // Tab 0 gives "BF", 1 gives "BS" and 2 gives "BI"; any other index leaves this null,
            // so no call is made and an empty JSONObject is returned.
            var bike_type: String? = null
            when (fragment.nIndexTab) {
                0    -> {
                    bike_type = "BF"
                }

                1    -> {
                    bike_type = "BS"
                }

                2    -> {
                    bike_type = "BI"
                }
            }

            if (bike_type != null) {
                requestJSON.put("bikeType", bike_type)
                // A null reply makes !! throw NullPointerException, which the catch below turns
                // into an empty result.
                resultJSON = service.updateProfileMyBikePhoto(requestJSON, requestFiles)!!
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return resultJSON
    }
}
