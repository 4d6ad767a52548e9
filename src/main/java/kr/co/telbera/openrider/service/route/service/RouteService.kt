/*
 * Wraps the app's route, place, category, POI and bookmark server calls as blocking POST requests.
 * Each method sends the caller's JSON to a URL from OpenriderConstants.AppUrl.Route, with an empty
 * string argument and the language from a fresh PreferenceUtilSetting. It returns the response
 * object only after HTTPHelper.doPost returns. On any exception it returns an empty JSONObject
 * rather than throwing. The first six methods print the stack trace; the three bookmark methods
 * discard the exception with no log.
 */
package kr.co.telbera.openrider.service.route.service

import android.content.Context

import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.http.HTTPHelper
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting

import org.json.JSONObject

/**
 * The context is kept only so that each request can build a PreferenceUtilSetting and read the
 * current language setting.
 */
class RouteService(var context: Context) {

    /**
     * Fetches place data from placeSelect(). resultJSON starts empty, so if doPost throws, the
     * caller gets {} instead of an exception and must inspect the contents to detect failure.
     */
    fun selectPlace(requestJSON: JSONObject): JSONObject {
        var resultJSON = JSONObject()
        try {
            resultJSON = HTTPHelper.doPost(
                OpenriderConstants.AppUrl.Route.placeSelect(),
                requestJSON, "", PreferenceUtilSetting(context).language
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return resultJSON
    }

    /**
     * Same request pattern as selectPlace, aimed at routeSelect().
     */
    fun selectRoute(requestJSON: JSONObject): JSONObject {
        var resultJSON = JSONObject()
        try {
            resultJSON = HTTPHelper.doPost(
                OpenriderConstants.AppUrl.Route.routeSelect(),
                requestJSON, "", PreferenceUtilSetting(context).language
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return resultJSON
    }

    /**
     * Same pattern, aimed at routeSelectRefresh(), used for a recalculated route.
     */
    fun selectReroute(requestJSON: JSONObject): JSONObject {
        var resultJSON = JSONObject()
        try {
            resultJSON = HTTPHelper.doPost(
                OpenriderConstants.AppUrl.Route.routeSelectRefresh(),
                requestJSON, "", PreferenceUtilSetting(context).language
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return resultJSON
    }

    /**
     * Same pattern for the POI category list endpoint.
     */
    fun selectDwPoiCategoryList(requestJSON: JSONObject): JSONObject {
        var resultJSON = JSONObject()
        try {
            resultJSON = HTTPHelper.doPost(
                OpenriderConstants.AppUrl.Route.dwPoiCategorySelectList(),
                requestJSON, "", PreferenceUtilSetting(context).language
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return resultJSON
    }

    /**
     * Same pattern for the POI list endpoint.
     */
    fun selectDwPoiList(requestJSON: JSONObject): JSONObject {
        var resultJSON = JSONObject()
        try {
            resultJSON = HTTPHelper.doPost(
                OpenriderConstants.AppUrl.Route.dwPoiSelectList(),
                requestJSON, "", PreferenceUtilSetting(context).language
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return resultJSON
    }

    /**
     * Same pattern for a single POI's content via dwPoiSelect().
     */
    fun selectDwPoiContent(requestJSON: JSONObject): JSONObject {
        var resultJSON = JSONObject()
        try {
            resultJSON = HTTPHelper.doPost(
                OpenriderConstants.AppUrl.Route.dwPoiSelect(),
                requestJSON, "", PreferenceUtilSetting(context).language
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return resultJSON
    }

    /**
     * Unlike the methods above, this accepts a nullable request and passes it straight to doPost.
     * A thrown exception is neither printed nor rethrown.
     */
    fun selectBookmarkList(requestJSON: JSONObject?): JSONObject {
        var resultJSON = JSONObject()
        try {
            // The also block assigns resultJSON only after doPost returns. If doPost throws, the
            // empty object from the line above is what gets returned.
            HTTPHelper.doPost(
                OpenriderConstants.AppUrl.Route.selectBookmark(),
                requestJSON, "", PreferenceUtilSetting(context).language
            ).also { resultJSON = it }
        } catch (e: Exception) {

        }
        return resultJSON
    }

    /**
     * Bookmark insert, same nullable-request, silent-failure pattern as selectBookmarkList.
     */
    fun insertBookmark(requestJSON: JSONObject?): JSONObject {
        var resultJSON = JSONObject()
        try {
            HTTPHelper.doPost(
                OpenriderConstants.AppUrl.Route.insertBookmark(),
                requestJSON, "", PreferenceUtilSetting(context).language
            ).also { resultJSON = it }
        } catch (e: Exception) {

        }
        return resultJSON
    }

    /**
     * Bookmark delete, same nullable-request, silent-failure pattern as selectBookmarkList.
     */
    fun deleteBookmark(requestJSON: JSONObject?): JSONObject {
        var resultJSON = JSONObject()
        try {
            HTTPHelper.doPost(
                OpenriderConstants.AppUrl.Route.deleteBookmark(),
                requestJSON, "", PreferenceUtilSetting(context).language
            ).also { resultJSON = it }
        } catch (e: Exception) {

        }
        return resultJSON
    }
}
