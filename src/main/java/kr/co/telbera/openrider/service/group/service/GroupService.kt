/*
 * Wraps the group-riding server endpoints so that callers can reach each one with a single method
 * call. Each method takes a JSONObject built by the caller and posts it unchanged to one
 * AppUrl.GroupRiding address through HTTPHelper, then returns the reply. createGroup, modifyGroup
 * and sendVoice also carry a file map and go through doPostFile; the other methods use doPost.
 * Every call builds a new PreferenceUtilSetting on the held context to read the language, so a
 * change of language applies from the next request on.
 */
package kr.co.telbera.openrider.service.group.service

import android.content.Context

import kr.co.telbera.openrider.common.constants.OpenriderConstants.AppUrl
import kr.co.telbera.openrider.common.http.HTTPHelper
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting

import org.json.JSONObject

class GroupService {
    /**
     * Used only to build PreferenceUtilSetting on each call, so that the current language setting
     * is read per request.
     */
    var context: Context

    constructor(context: Context) {
        this.context = context
    }

    fun selectListGroup(requestJSON: JSONObject): JSONObject {
        // Starts as an empty object, so a request that throws still returns a non-null JSONObject
        // with no keys, and callers must check for missing keys rather than catch.
        var resultJSON = JSONObject()
        try {
            val param = requestJSON
            resultJSON = HTTPHelper.doPost(AppUrl.GroupRiding.selectList(), param, "", PreferenceUtilSetting(context).language)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return resultJSON
    }

    /**
     * fileMap is nullable here and in modifyGroup but not in sendVoice; it is passed to doPostFile
     * exactly as given.
     */
    fun createGroup(requestJSON: JSONObject, fileMap: Map<String, String>?): JSONObject {
        var resultJSON = JSONObject()
        try {
            val param = requestJSON
            resultJSON = HTTPHelper.doPostFile(AppUrl.GroupRiding.new(),
                param, fileMap, "", PreferenceUtilSetting(context).language)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return resultJSON
    }

    fun modifyGroup(requestJSON: JSONObject, fileMap: Map<String, String>?): JSONObject {
        var resultJSON = JSONObject()
        try {
            val param = requestJSON
            resultJSON = HTTPHelper.doPostFile(AppUrl.GroupRiding.update(),
                param, fileMap, "", PreferenceUtilSetting(context).language)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return resultJSON
    }

    fun deleteGroup(requestJSON: JSONObject): JSONObject {
        var resultJSON = JSONObject()
        try {
            val param = requestJSON
            resultJSON = HTTPHelper.doPost(AppUrl.GroupRiding.delete(), param, "", PreferenceUtilSetting(context).language)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return resultJSON
    }

    fun selectListFollow(requestJSON: JSONObject): JSONObject {
        var resultJSON = JSONObject()
        try {
            val param = requestJSON
            // Unlike most of the other methods, a failure here and in selectListParticipant prints
            // nothing, so the empty object returned is the only sign of it.
            resultJSON = HTTPHelper.doPost(AppUrl.GroupRiding.followList(), param, "", PreferenceUtilSetting(context).language)
        } catch (e: Exception) {

        }
        return resultJSON
    }

    fun selectListParticipant(requestJSON: JSONObject): JSONObject {
        var resultJSON = JSONObject()
        try {
            val param = requestJSON
            resultJSON = HTTPHelper.doPost(AppUrl.GroupRiding.participantList(), param, "", PreferenceUtilSetting(context).language)
        } catch (e: Exception) {

        }
        return resultJSON
    }

    fun selectGroup(requestJSON: JSONObject): JSONObject {
        var resultJSON = JSONObject()
        try {
            val param = requestJSON
            resultJSON = HTTPHelper.doPost(AppUrl.GroupRiding.select(), param, "", PreferenceUtilSetting(context).language)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return resultJSON
    }

    fun joinGroup(requestJSON: JSONObject): JSONObject {
        var resultJSON = JSONObject()
        try {
            val param = requestJSON
            resultJSON = HTTPHelper.doPost(AppUrl.GroupRiding.join(), param, "", PreferenceUtilSetting(context).language)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return resultJSON
    }

    fun startGroup(requestJSON: JSONObject): JSONObject {
        var resultJSON = JSONObject()
        try {
            val param = requestJSON
            resultJSON = HTTPHelper.doPost(AppUrl.GroupRiding.start(), param, "", PreferenceUtilSetting(context).language)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return resultJSON
    }

    fun endGroup(requestJSON: JSONObject): JSONObject {
        var resultJSON = JSONObject()
        try {
            val param = requestJSON
            resultJSON = HTTPHelper.doPost(AppUrl.GroupRiding.end(), param, "", PreferenceUtilSetting(context).language)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return resultJSON
    }

    fun sendVoice(requestJSON: JSONObject, fileMap: Map<String, String>): JSONObject {
        var resultJSON = JSONObject()
        try {
            val param = requestJSON
            // The voice upload always hands doPostFile a non-null file map, as the parameter type
            // requires, in contrast to createGroup and modifyGroup.
            resultJSON = HTTPHelper.doPostFile(AppUrl.GroupRiding.sendVoice(),
                param, fileMap, "", PreferenceUtilSetting(context).language)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return resultJSON
    }

    fun downloadVoice(requestJSON: JSONObject): JSONObject {
        var resultJSON = JSONObject()
        try {
            val param = requestJSON
            // Goes through plain doPost, not a file call, so what comes back is the JSON reply
            // built by HTTPHelper.
            resultJSON = HTTPHelper.doPost(AppUrl.GroupRiding.downloadVoice(), param, "", PreferenceUtilSetting(context).language)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return resultJSON
    }
}
