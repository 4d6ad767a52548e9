/*
 * Sends friend and follow requests to the server. Each of the four methods picks an endpoint URL
 * from OpenriderConstants.AppUrl.FriendV3, posts the caller's JSON through HTTPHelper.doPost with
 * the language read from PreferenceUtilSetting at call time, and returns the server's JSON. The
 * methods share no state beyond the stored context, so they can be called in any order. An
 * exception during the request is caught and its stack trace printed, and the caller then gets a
 * fresh empty JSONObject.
 */
package kr.co.telbera.openrider.service.friend.service

import android.content.Context

import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.http.HTTPHelper
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting

import org.json.JSONObject

class FriendServiceV3(var context: Context) {
    //友達リスト検索
    fun selectFriendListV3(requestJSON: JSONObject): JSONObject {
        // Starts empty so a caught exception still returns a non-null object with no keys, which
        // callers must tell apart from a real reply.
        var resultJSON = JSONObject()
        try {
            val serverUrl = OpenriderConstants.AppUrl.FriendV3.friendsV3()
            val response =
                HTTPHelper.doPost(serverUrl, requestJSON, "", PreferenceUtilSetting(context).language)
            resultJSON = response
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return resultJSON
    }

    //フォローリスト検索
    fun selectFriendListFollowV3(requestJSON: JSONObject): JSONObject {
        var resultJSON = JSONObject()
        try {
            val serverUrl = OpenriderConstants.AppUrl.FriendV3.followListV3()
            val response =
                HTTPHelper.doPost(serverUrl, requestJSON, "", PreferenceUtilSetting(context).language)
            resultJSON = response
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return resultJSON
    }

    //フォロー
    fun friendFollowingV3(requestJSON: JSONObject?): JSONObject {
        var resultJSON = JSONObject()
        try {
            val serverUrl = OpenriderConstants.AppUrl.FriendV3.followingV3()
            val response =
                HTTPHelper.doPost(serverUrl, requestJSON, "", PreferenceUtilSetting(context).language)
            resultJSON = response
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return resultJSON
    }

    //フォロワーリクエスト承認
    fun friendFollowerV3(requestJSON: JSONObject?): JSONObject {
        var resultJSON = JSONObject()
        try {
            val serverUrl = OpenriderConstants.AppUrl.FriendV3.followingApproveV3()
            val response =
                HTTPHelper.doPost(serverUrl, requestJSON, "", PreferenceUtilSetting(context).language)
            resultJSON = response
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return resultJSON
    }


}
