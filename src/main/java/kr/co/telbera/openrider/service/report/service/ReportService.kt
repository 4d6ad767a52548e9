/*
 * Posts report requests to the server: list, detail, insert, update, location update, delete and
 * like. Each method sends the caller's JSON body to its own OpenriderConstants.AppUrl.Report
 * endpoint through HTTPHelper, with an empty string argument and the language setting for the
 * context. Every method catches any exception, prints it and returns an empty JSONObject, so
 * callers get no error and must check the result for missing keys.
 */
package kr.co.telbera.openrider.service.report.service

import android.content.Context

import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.http.HTTPHelper
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting

import org.json.JSONObject

/**
 * The context is used only to build PreferenceUtilSetting for the language on each call.
 */
class ReportService(var context: Context) {

    fun selectReportList(requestJSON:JSONObject) : JSONObject {
        var result = JSONObject()
        try {
            // A new PreferenceUtilSetting is read per request, so a changed language applies to
            // the next call without rebuilding this service.
            result = HTTPHelper.doPost(OpenriderConstants.AppUrl.Report.list(), requestJSON, "", PreferenceUtilSetting(context).language)
        } catch (e : Exception) {
            e.printStackTrace()
        }
        return result
    }

    fun selectReport(requestJSON:JSONObject) : JSONObject {
        var result = JSONObject()
        try {
            result = HTTPHelper.doPost(OpenriderConstants.AppUrl.Report.detail(), requestJSON, "", PreferenceUtilSetting(context).language)
        } catch (e : Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * multipleKey and fileMap are passed to doPostFileMultiple unchanged, together with the JSON
     * body.
     */
    fun insertReport(requestJSON : JSONObject, multipleKey : String, fileMap : Map<String, String>) : JSONObject {
        var result = JSONObject()
        try {
            result = HTTPHelper.doPostFileMultiple(OpenriderConstants.AppUrl.Report.insert(), requestJSON, multipleKey, fileMap, "", PreferenceUtilSetting(context).language)
        } catch (e : Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Same call as insertReport with the update endpoint, so the same file arguments apply.
     */
    fun updateReport(requestJSON : JSONObject, multipleKey : String, fileMap : Map<String, String>) : JSONObject {
        var result = JSONObject()
        try {
            result = HTTPHelper.doPostFileMultiple(OpenriderConstants.AppUrl.Report.update(), requestJSON, multipleKey, fileMap, "", PreferenceUtilSetting(context).language)
        } catch (e : Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Unlike updateReport, this call sends no files and uses plain doPost on the location-update
     * endpoint.
     */
    fun locUpdateReport(requestJSON : JSONObject) : JSONObject {
        var result = JSONObject()
        try {
            result = HTTPHelper.doPost(OpenriderConstants.AppUrl.Report.locUpdate(), requestJSON, "", PreferenceUtilSetting(context).language)
        } catch (e : Exception) {
            e.printStackTrace()
        }
        return result
    }

    fun deleteReport(requestJSON:JSONObject) : JSONObject {
        var result = JSONObject()
        try {
            result = HTTPHelper.doPost(OpenriderConstants.AppUrl.Report.delete(), requestJSON, "", PreferenceUtilSetting(context).language)
        } catch (e : Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * If the post fails, the caller gets an empty JSONObject, the same as in every other method
     * here.
     */
    fun likeReport(requestJSON:JSONObject) : JSONObject {
        var result = JSONObject()
        try {
            result = HTTPHelper.doPost(OpenriderConstants.AppUrl.Report.like(), requestJSON, "", PreferenceUtilSetting(context).language)
        } catch (e : Exception) {
            e.printStackTrace()
        }
        return result
    }
}
