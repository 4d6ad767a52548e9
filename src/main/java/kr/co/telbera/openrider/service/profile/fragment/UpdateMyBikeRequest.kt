/*
 * Sends the bike details held in MyBikeFragment, together with the stored uuid, to
 * ProfileService.updateProfileMyBike, writing every field into the caller's requestJSON. Any
 * exception is printed and an empty JSONObject is returned.
 */
package kr.co.telbera.openrider.service.profile.fragment

import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.service.profile.service.ProfileService
import org.json.JSONObject

class UpdateMyBikeRequest(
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

            // 선택 데이터 세팅
            if (!fragment.strBikeBrandSeq.isNullOrEmpty()) {
                requestJSON.put("brandSeq", fragment.strBikeBrandSeq)
            }
            if (!fragment.strBikeType.isNullOrEmpty()) {
                requestJSON.put("bikeType", fragment.strBikeType)
            }
            if (!fragment.strBikeModel.isNullOrEmpty()) {
                requestJSON.put("model", fragment.strBikeModel)
            }
            if (!fragment.strBikeNumber.isNullOrEmpty()) {
                requestJSON.put("bikeNumber", fragment.strBikeNumber)
            }


            // Only non-empty fields have been added by now, and null and empty values are left out
            // rather than sent blank. For example, strBikeModel "" with strBikeNumber "12" adds
            // just bikeNumber beside uuid.
            resultJSON = service.updateProfileMyBike(requestJSON)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return resultJSON
    }
}
