/*
 * Wraps the profile-side server calls: withdrawal, profile and bike updates, and the rank, badge,
 * friend-detail and phone-number lookups. Each method posts to one Profile endpoint with the
 * language read from PreferenceUtilSetting at call time. The two updates that take a fileMap go
 * through doPostFile instead of doPost. Caught exceptions are discarded without logging, so a
 * failed call shows up only as an empty JSONObject.
 */
package kr.co.telbera.openrider.service.my.service

import android.content.Context
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.http.HTTPHelper
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import org.json.JSONObject

/**
 * The class holds no state besides context, so each call stands alone.
 */
class ProfileService(var context: Context) {

    /**
     * The caller must read the withdrawal outcome from the returned JSON, which is empty if the
     * post threw.
     */
    @Throws(Exception::class)
    fun createWithdraw(requestJSON: JSONObject?): JSONObject? {
        var result = JSONObject()
        try {

            result = HTTPHelper.doPost(
                OpenriderConstants.AppUrl.Profile.leave(),
                requestJSON,
                "",
                PreferenceUtilSetting(context).language
            )

        } catch (e: Exception) {
        }


        return result
    }

    /**
     * 프로필 일부 업데이트
     */
    @Throws(Exception::class)
    fun updateProfile(requestJSON: JSONObject?, fileMap: Map<String, String>?): JSONObject? {
        var result = JSONObject()
        try {

            // fileMap is passed to doPostFile alongside requestJSON, and either one may be null.
            result = HTTPHelper.doPostFile(
                OpenriderConstants.AppUrl.Profile.profile(),
                requestJSON,
                fileMap,
                "",
                PreferenceUtilSetting(context).language
            )

        } catch (e: Exception) {
        }


        return result
    }

    /**
     * The JSON from the rank endpoint is returned unchanged; no fields are checked here.
     */
    @Throws(Exception::class)
    fun selectProfileMyRankList(requestJSON: JSONObject?): JSONObject? {
        var result = JSONObject()
        try {

            result = HTTPHelper.doPost(
                OpenriderConstants.AppUrl.Profile.myRank(),
                requestJSON,
                "",
                PreferenceUtilSetting(context).language
            )

        } catch (e: Exception) {
        }


        return result
    }

    @Throws(Exception::class)
    fun selectProfileMyBadgeList(requestJSON: JSONObject?): JSONObject? {
        var result = JSONObject()
        try {

            result = HTTPHelper.doPost(
                OpenriderConstants.AppUrl.Profile.badge(),
                requestJSON,
                "",
                PreferenceUtilSetting(context).language
            )

        } catch (e: Exception) {
        }
        return result
    }


    /**
     * This read and the save call in updateProfileMyBike are separate requests, and nothing here
     * keeps the fetched bike between them.
     */
    @Throws(Exception::class)
    fun selectProfileMyBike(requestJSON: JSONObject?): JSONObject? {
        var result = JSONObject()
        try {

            result = HTTPHelper.doPost(
                OpenriderConstants.AppUrl.Profile.myBike(),
                requestJSON,
                "",
                PreferenceUtilSetting(context).language
            )

        } catch (e: Exception) {
        }
        return result
    }

    @Throws(Exception::class)
    fun updateProfileMyBike(requestJSON: JSONObject?): JSONObject? {
        var result = JSONObject()
        try {

            result = HTTPHelper.doPost(
                OpenriderConstants.AppUrl.Profile.myBikeSave(),
                requestJSON,
                "",
                PreferenceUtilSetting(context).language
            )

        } catch (e: Exception) {
        }
        return result
    }


    /**
     * Differs from updateProfileMyBike only in going through doPostFile with a fileMap, and in
     * using the photo endpoint.
     */
    @Throws(Exception::class)
    fun updateProfileMyBikePhoto(requestJSON: JSONObject?, fileMap: Map<String, String>?): JSONObject? {
        var result = JSONObject()
        try {
            result = HTTPHelper.doPostFile(
                OpenriderConstants.AppUrl.Profile.myBikePhoto(),
                requestJSON,
                fileMap,
                "",
                PreferenceUtilSetting(context).language
            )
        } catch (e: Exception) {
        }
        return result
    }


    fun selectProfileDetailFriendV3(requestJSON: JSONObject?): JSONObject? {
        var result = JSONObject()
        try {

            result = HTTPHelper.doPost(
                OpenriderConstants.AppUrl.Profile.customerV3(),
                requestJSON,
                "",
                PreferenceUtilSetting(context).language
            )

        } catch (e: Exception) {
        }
        return result
    }

    /**
     * 전화번호 조회
     */
    fun selectPhoneNumber(requestJSON: JSONObject?): JSONObject? {
        // requestJSON may be null, as it may in every method of this class.
        var result = JSONObject()
        try {

            result = HTTPHelper.doPost(
                OpenriderConstants.AppUrl.Profile.phoneNumber(),
                requestJSON,
                "",
                PreferenceUtilSetting(context).language
            )

        } catch (e: Exception) {
        }
        return result
    }
}
