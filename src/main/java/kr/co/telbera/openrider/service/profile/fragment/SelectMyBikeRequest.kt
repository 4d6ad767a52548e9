/*
 * Fetches the bike profile for the stored uuid through ProfileService.selectProfileMyBike, adding
 * the uuid to the caller's requestJSON.
 */
package kr.co.telbera.openrider.service.profile.fragment

import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.service.profile.service.ProfileService
import org.json.JSONObject

class SelectMyBikeRequest(private val fragment: MyBikeFragment, private val requestJSON : JSONObject) {

    fun execute(): JSONObject {
        var resultJSON : JSONObject = JSONObject()

        try{
            val service = ProfileService(fragment.requireContext())

            val preferenceData = PreferenceUtilProfile(fragment.requireContext())
            // 필수 데이터 세팅
            requestJSON.put("uuid", preferenceData.uuid)

            resultJSON = service.selectProfileMyBike(requestJSON)

        }catch (e:Exception){
            // Any failure, such as requireContext throwing IllegalStateException on a detached
            // fragment, leaves the result as an empty JSONObject.
            e.printStackTrace()
        }

        return resultJSON
    }
}
