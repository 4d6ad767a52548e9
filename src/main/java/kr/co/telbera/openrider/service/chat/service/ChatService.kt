/*
 * Each of the six methods posts the caller's JSON to one community chat URL through
 * HTTPHelper.doPost. The third argument is an empty string and the fourth is the language from
 * PreferenceUtilSetting. Each returns the reply as it comes back. Any exception is printed and
 * swallowed, so a failure shows up only as an object with no keys, never as a throw.
 */
package kr.co.telbera.openrider.service.chat.service

import android.content.Context
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.http.HTTPHelper
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import org.json.JSONObject

/**
 * Chat rooms on the community endpoints; each call returns {} when the request fails.
 */
class ChatService(var context: Context) {

    /** 1:1 채팅방 생성 (memberSeq, invitedFriends, title) **/
    fun createDirectChatRoom(requestJSON: JSONObject): JSONObject {
        // Starting with an empty object means a failed request returns {}, never null.
        var resultJSON = JSONObject()
        try {
            // A new PreferenceUtilSetting is read on each call, so a language change applies from
            // the next request.
            resultJSON = HTTPHelper.doPost(OpenriderConstants.AppUrl.Community.chatRoomCreateDirect(), requestJSON, "",
                PreferenceUtilSetting(context).language)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return resultJSON
    }

    /** 채팅방 생성 (memberSeq, invitedFriends, title) **/
    fun createChatRoom(requestJSON: JSONObject): JSONObject {
        var resultJSON = JSONObject()
        try {
            // The same pattern as the direct room; only the URL differs.
            resultJSON = HTTPHelper.doPost(OpenriderConstants.AppUrl.Community.chatRoomCreate(), requestJSON, "",
                PreferenceUtilSetting(context).language)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return resultJSON
    }

    /** 채팅 초대할 팔로우 친구 목록 (uuid, followType, currentPage, keyword) **/
    fun selectListFollowChat(requestJSON: JSONObject): JSONObject {
        var resultJSON = JSONObject()
        try {
            // The request body is sent as given; nothing here checks the listed keys.
            resultJSON = HTTPHelper.doPost(OpenriderConstants.AppUrl.Community.chatFollowList(), requestJSON, "",
                PreferenceUtilSetting(context).language)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return resultJSON
    }

    /** 채팅방 목록 (memberSeq, currentPage) **/
    fun selectListChatRoom(requestJSON: JSONObject): JSONObject {
        var resultJSON = JSONObject()
        try {
            resultJSON = HTTPHelper.doPost(OpenriderConstants.AppUrl.Community.chatRoomSelect(), requestJSON, "",
                PreferenceUtilSetting(context).language)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return resultJSON
    }

    /** 메세지 전송 (memberSeq, roomSeq, content) **/
    fun sendChatMessage(requestJSON: JSONObject): JSONObject {
        var resultJSON = JSONObject()
        try {
            // A failed send is not retried; the caller gets {} and has to resend itself.
            resultJSON = HTTPHelper.doPost(OpenriderConstants.AppUrl.Community.chatMessageSend(), requestJSON, "",
                PreferenceUtilSetting(context).language)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return resultJSON
    }

    /** 메세지 목록 (memberSeq, roomSeq, messageSeq: 마지막으로 받은 메세지) **/
    fun selectListChatMessage(requestJSON: JSONObject): JSONObject {
        var resultJSON = JSONObject()
        try {
            // The reply is returned unparsed; its message list is read by the caller.
            resultJSON = HTTPHelper.doPost(OpenriderConstants.AppUrl.Community.chatMessageSelect(), requestJSON, "",
                PreferenceUtilSetting(context).language)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return resultJSON
    }
}
