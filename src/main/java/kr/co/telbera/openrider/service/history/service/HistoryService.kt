/*
 * Wraps the ride-record and history calls to the server. Each method selects one endpoint from
 * OpenriderConstants.AppUrl.Record or History, sends the request JSON through HTTPHelper with the
 * language read from PreferenceUtilSetting on every call, and returns the server's JSON. Uploads
 * that carry files go through doPostFile with a map of file entries, and the others use doPost. An
 * exception inside any method is caught and the method returns an empty JSONObject; only some
 * methods print the stack trace. The class keeps no state other than the context.
 */
package kr.co.telbera.openrider.service.history.service

import android.content.Context

import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.http.HTTPHelper
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting

import org.json.JSONObject

class HistoryService(var context: Context) {

    //Sync
    fun searchRidingDataList(requestJSON: JSONObject): JSONObject {
        // Posts to the record sync endpoint; on any exception the caller gets the empty object
        // created here.
        var resultJSON = JSONObject()
        try {
            val serverUrl = OpenriderConstants.AppUrl.Record.sync()
            val response =
                    HTTPHelper.doPost(
                        serverUrl,
                        requestJSON,
                        "",
                        PreferenceUtilSetting(context).language
                    )
            // The server reply replaces the empty default only when doPost returns without
            // throwing.
            resultJSON = response
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return resultJSON
    }

    //기록 데이터 등록
    fun insertRidingData(requestJSON: JSONObject, fileMap: Map<String, String>?): JSONObject {
        // fileMap may be null; it is passed to doPostFile unchanged, together with the JSON
        // fields, to the record endpoint.
        var resultJSON = JSONObject()
        try {

            val serverUrl = OpenriderConstants.AppUrl.Record.record()
            val response = HTTPHelper.doPostFile(
                serverUrl,
                requestJSON,
                fileMap,
                "",
                PreferenceUtilSetting(context).language
            )
            resultJSON = response
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return resultJSON
    }

    //기록 바이너리 데이터 전송
    fun sendRidingBinaryData(requestJSON: JSONObject, fileMap: Map<String, String>?): JSONObject {
        var resultJSON = JSONObject()
        try {

            // This is the same multipart upload as insertRidingData but to the binary endpoint; a
            // failure here returns the empty object and prints nothing.
            val serverUrl = OpenriderConstants.AppUrl.Record.newBinary()
            val response = HTTPHelper.doPostFile(
                serverUrl,
                requestJSON,
                fileMap,
                "",
                PreferenceUtilSetting(context).language
            )
            resultJSON = response
        } catch (e: Exception) {

        }

        // Callers cannot tell a failed upload from a reply that has no keys, since both give an
        // object without keys.
        return resultJSON
    }

    //My기록 좋아요 and 댓글 갯수 검색
    fun selectMyHistoryLikeComment(requestJSON: JSONObject): JSONObject {

        var resultJSON = JSONObject()
        try {
            // Queries the like and comment counts of the user's own records.
            val serverUrl = OpenriderConstants.AppUrl.Record.count()
            val response =
                HTTPHelper.doPost(serverUrl, requestJSON, "", PreferenceUtilSetting(context).language)
            resultJSON = response

        } catch (e: Exception) {

        }

        return resultJSON
    }


    //Myヒストリーネーム変更
    fun updateMyHistoryName(requestJSON: JSONObject): JSONObject {

        var resultJSON = JSONObject()
        try {
            // Uses the Record update endpoint; the fields to change come entirely from
            // requestJSON.
            val serverUrl = OpenriderConstants.AppUrl.Record.update()
            val response =
                HTTPHelper.doPost(serverUrl, requestJSON, "", PreferenceUtilSetting(context).language)
            resultJSON = response

        } catch (e: Exception) {

        }

        return resultJSON
    }


    //My기록 公開ON、OFF
    fun updateMyHistoryPublic(requestJSON: JSONObject): JSONObject {

        var resultJSON = JSONObject()
        try {
            // The value the public flag takes depends only on what the request contains.
            val serverUrl = OpenriderConstants.AppUrl.Record.public_()
            val response =
                HTTPHelper.doPost(serverUrl, requestJSON, "", PreferenceUtilSetting(context).language)
            resultJSON = response

        } catch (e: Exception) {

        }

        return resultJSON
    }


    //Myヒストリー削除
    fun deleteMyHistory(requestJSON: JSONObject): JSONObject {

        var resultJSON = JSONObject()
        try {
            // Deletion is only requested from the server; nothing is removed locally here.
            val serverUrl = OpenriderConstants.AppUrl.Record.delete()
            val response =
                HTTPHelper.doPost(serverUrl, requestJSON, "", PreferenceUtilSetting(context).language)
            resultJSON = response

        } catch (e: Exception) {

        }

        return resultJSON
    }

    //友達History
    fun selectFollowingHistoryList(requestJSON: JSONObject): JSONObject {

        var resultJSON = JSONObject()
        try {
            // Lists the histories of followed users from the History following endpoint.
            val serverUrl = OpenriderConstants.AppUrl.History.following()
            val response =
                HTTPHelper.doPost(serverUrl, requestJSON, "", PreferenceUtilSetting(context).language)
            resultJSON = response

        } catch (e: Exception) {

        }

        return resultJSON
    }


    /**
     * フォロウィングヒストリー詳細
     *
     * @param requestJSON (recordTm, targetSeq, uuid)
     */
    fun selectFollowingHistoryDetail(requestJSON: JSONObject): JSONObject {

        // HistorySelectFollowingDetailJob fills the request and stores this reply in its shared
        // reference.
        var resultJSON = JSONObject()
        try {
            val serverUrl = OpenriderConstants.AppUrl.History.followingContent()
            val response =
                HTTPHelper.doPost(serverUrl, requestJSON, "", PreferenceUtilSetting(context).language)
            resultJSON = response

        } catch (e: Exception) {

        }
        return resultJSON
    }


    /**
     * フォロウィングヒストリーいいね
     *
     * @param requestJSON (recordTm, targetSeq, uuid)
     */
    fun likeHistory(requestJSON: JSONObject): JSONObject {

        var resultJSON = JSONObject()
        try {
            // Called from HistoryLikeJob; an exception is logged, and the empty object is
            // returned.
            val serverUrl = OpenriderConstants.AppUrl.History.contentLike()
            val response =
                HTTPHelper.doPost(serverUrl, requestJSON, "", PreferenceUtilSetting(context).language)
            resultJSON = response
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return resultJSON
    }


    /**
     * フォロウィングヒストリーいいねリスト
     */
    fun selectHistoryLikesList(requestJSON: JSONObject): JSONObject {
        var resultJSON = JSONObject()
        try {
            // Fetches who liked a history from the History like endpoint.
            val serverUrl = OpenriderConstants.AppUrl.History.like()
            val response =
                HTTPHelper.doPost(serverUrl, requestJSON, "", PreferenceUtilSetting(context).language)
            resultJSON = response

        } catch (e: Exception) {

        }
        return resultJSON
    }

    /**
     * フォロウィングヒストリーコメントリスト
     */
    fun selectHistoryCommensList(requestJSON: JSONObject): JSONObject {

        var resultJSON = JSONObject()
        try {
            // Fetches the comments on a history.
            val serverUrl = OpenriderConstants.AppUrl.History.comment()
            val response =
                HTTPHelper.doPost(serverUrl, requestJSON, "", PreferenceUtilSetting(context).language)
            resultJSON = response

        } catch (e: Exception) {

        }

        return resultJSON
    }


    /**
     * フォロウィングヒストリーコメント
     */
    fun commentHistory(requestJSON: JSONObject): JSONObject {

        var resultJSON = JSONObject()
        try {
            // Posts a new comment; failures are logged and give an empty result.
            val serverUrl = OpenriderConstants.AppUrl.History.commentInsert()
            val response = HTTPHelper.doPost(serverUrl, requestJSON, "", PreferenceUtilSetting(context).language)
            resultJSON = response
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return resultJSON
    }


    /**
     * フォロウィングヒストリーコメント削除
     */
    fun deleteCommentHistory(requestJSON: JSONObject): JSONObject {

        var resultJSON = JSONObject()
        try {
            // Removes a comment through the commentDelete endpoint; an exception returns the empty
            // object without logging.
            val serverUrl = OpenriderConstants.AppUrl.History.commentDelete()
            val response =
                HTTPHelper.doPost(serverUrl, requestJSON, "", PreferenceUtilSetting(context).language)
            resultJSON = response
        } catch (e: Exception) {

        }

        return resultJSON
    }
}
