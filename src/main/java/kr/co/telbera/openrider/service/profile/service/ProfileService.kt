/*
 * Wraps the account, profile, nickname, rank, badge, bike and friend detail endpoints as blocking
 * calls through HTTPHelper. Each method forwards the caller's JSONObject unchanged to one
 * AppUrl.Profile address, and it reads the language setting from PreferenceUtilSetting fresh on
 * every call. The two photo methods use doPostFile so that a file map travels with the fields, and
 * the rest use doPost. A caught Exception becomes an empty JSONObject without logging, so callers
 * such as MyRankLoad judge success only from the reply's keys.
 */
package kr.co.telbera.openrider.service.profile.service

import android.content.Context
import kr.co.telbera.openrider.common.constants.OpenriderConstants.AppUrl
import kr.co.telbera.openrider.common.http.HTTPHelper
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import org.json.JSONObject

/**
 * Holds only the Context, which every method uses to build a PreferenceUtilSetting for the
 * language value.
 */
class ProfileService(var context: Context) {

    /**
     * 회원탈퇴
     */
    @Throws(Exception::class)
    fun createWithdraw(requestJSON: JSONObject?): JSONObject {
        // The @Throws annotation only makes Java callers handle a checked Exception. Inside, any
        // Exception from the request is caught, so the method returns an object instead of
        // throwing it.
        var result: JSONObject

        try {
            result = HTTPHelper.doPost(AppUrl.Profile.leave()
                    , requestJSON
                    , ""
                    , PreferenceUtilSetting(context).language)
        } catch (e: Exception) {
            // Unlike in BikeSensorService, the failure is not printed, and the empty object with
            // no keys is its only trace.
            result = JSONObject()
        }

        return result
    }

    /**
     * 프로필 수정
     */
    @Throws(Exception::class)
    fun updateProfile(requestJSON: JSONObject?): JSONObject {
        var result: JSONObject

        try {
            // Updates the general profile and follows the same forward-and-fallback pattern as
            // createWithdraw.
            result = HTTPHelper.doPost(AppUrl.Profile.profile()
                    , requestJSON
                    , ""
                    , PreferenceUtilSetting(context).language)
        } catch (e: Exception) {
            result = JSONObject()
        }

        return result
    }

    /**
     * 프로필 사진 변경
     */
    @Throws(Exception::class)
    fun updateProfilePhoto(requestJSON: JSONObject?, fileMap: Map<String, String>?): JSONObject? {
        var result: JSONObject

        try {
            // doPostFile sends the JSON fields together with the entries of fileMap in one request
            // to the photo address, and either argument may be null.
            result = HTTPHelper.doPostFile(AppUrl.Profile.photo()
                    , requestJSON
                    , fileMap
                    , ""
                    , PreferenceUtilSetting(context).language)
        } catch (e: Exception) {
            result = JSONObject()
        }

        return result
    }

    /**
     * 닉네임 변경
     */
    @Throws(Exception::class)
    fun updateProfileNickName(requestJSON: JSONObject?): JSONObject {
        var result: JSONObject

        try {
            // The nickname change has its own address, apart from the general profile update
            // above.
            result = HTTPHelper.doPost(AppUrl.Profile.nickName()
                    , requestJSON
                    , ""
                    , PreferenceUtilSetting(context).language)
        } catch (e: Exception) {
            result = JSONObject()
        }

        return result
    }

    /**
     * 내 순위 조회
     * @param requestJSON uuid
     */
    @Throws(Exception::class)
    fun selectProfileMyRankList(requestJSON: JSONObject?): JSONObject {
        var result: JSONObject

        try {
            // MyRankLoad calls this with a request holding only "uuid", and it uses the reply only
            // when the reply's "result" is true.
            result = HTTPHelper.doPost(AppUrl.Profile.myRank()
                    , requestJSON
                    , ""
                    , PreferenceUtilSetting(context).language)
        } catch (e: Exception) {
            result = JSONObject()
        }

        return result
    }

    /**
     * 내 배지 조회
     */
    @Throws(Exception::class)
    fun selectProfileMyBadgeList(requestJSON: JSONObject?): JSONObject {
        var result: JSONObject

        try {
            // Badge lookup follows the same pattern, and callers supply whatever fields the badge
            // address expects.
            result = HTTPHelper.doPost(AppUrl.Profile.badge()
                    , requestJSON
                    , ""
                    , PreferenceUtilSetting(context).language)
        } catch (e: Exception) {
            result = JSONObject()
        }

        return result
    }

    /**
     * 내 자전거 조회
     */
    @Throws(Exception::class)
    fun selectProfileMyBike(requestJSON: JSONObject?): JSONObject {
        var result: JSONObject

        try {
            result = HTTPHelper.doPost(AppUrl.Profile.myBike()
                    , requestJSON
                    , ""
                    , PreferenceUtilSetting(context).language)
        } catch (e: Exception) {
            result = JSONObject()
        }

        return result
    }

    /**
     * 내 자전거 저장
     */
    @Throws(Exception::class)
    fun updateProfileMyBike(requestJSON: JSONObject?): JSONObject {
        var result: JSONObject

        try {
            // Saving and deleting a bike both use doPost, and only the AppUrl address differs
            // between them.
            result = HTTPHelper.doPost(AppUrl.Profile.myBikeSave()
                    , requestJSON
                    , ""
                    , PreferenceUtilSetting(context).language)
        } catch (e: Exception) {
            result = JSONObject()
        }

        return result
    }

    /**
     * 내 자전거 삭제
     */
    @Throws(Exception::class)
    fun deleteProfileMyBike(requestJSON: JSONObject?): JSONObject {
        var result: JSONObject

        try {
            result = HTTPHelper.doPost(AppUrl.Profile.myBikeDelete()
                    , requestJSON
                    , ""
                    , PreferenceUtilSetting(context).language)
        } catch (e: Exception) {
            result = JSONObject()
        }

        return result
    }

    /**
     * 내 자전거 사진 저장
     */
    @Throws(Exception::class)
    fun updateProfileMyBikePhoto(requestJSON: JSONObject?, fileMap: Map<String, String>?): JSONObject? {
        var result: JSONObject

        try {
            // Uses the same multipart path as updateProfilePhoto, aimed at the bike photo address
            // instead.
            result = HTTPHelper.doPostFile(AppUrl.Profile.myBikePhoto()
                    , requestJSON
                    , fileMap
                    , ""
                    , PreferenceUtilSetting(context).language)
        } catch (e: Exception) {
            result = JSONObject()
        }

        return result
    }

    /**
     * 프로필 상세(친구) 조회
     */
    @Throws(Exception::class)
    fun selectProfileDetailFriend(requestJSON: JSONObject?): JSONObject {
        var result: JSONObject

        try {
            // Fetches another user's profile details, with the target identified by fields the
            // caller places in requestJSON.
            result = HTTPHelper.doPost(AppUrl.Profile.customer()
                    , requestJSON
                    , ""
                    , PreferenceUtilSetting(context).language)
        } catch (e: Exception) {
            result = JSONObject()
        }

        return result
    }

    /**
     * 프로필 상세(친구) 조회 V3
     */
    fun selectProfileDetailFriendV3(requestJSON: JSONObject?): JSONObject {
        var result: JSONObject

        try {
            // The V3 variant differs only in its address and in having no @Throws annotation,
            // which matters only to Java callers.
            result = HTTPHelper.doPost(AppUrl.Profile.customerV3()
                    , requestJSON
                    , ""
                    , PreferenceUtilSetting(context).language)
        } catch (e: Exception) {
            // Uses the same fallback as the other methods, returning an empty object instead of
            // throwing, without logging the failure.
            result = JSONObject()
        }

        return result
    }
}
