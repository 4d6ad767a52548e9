/*
 * Wraps each course-related server request. Every method posts the caller's JSON to one
 * AppUrl.Course endpoint through HTTPHelper.doPost, passing an empty string as the third argument
 * and reading the language from PreferenceUtilSetting on each call. Any exception is caught and
 * the method returns an empty JSONObject. Callers therefore can't tell a failure from an empty
 * reply except by checking for the keys they expect. The methods share no state beyond the
 * Context, so they may be called in any order.
 */
package kr.co.telbera.openrider.service.course.service

import android.content.Context

import kr.co.telbera.openrider.common.constants.OpenriderConstants.AppUrl
import kr.co.telbera.openrider.common.http.HTTPHelper
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting

import org.json.JSONObject

/**
 * The Context is used only to build PreferenceUtilSetting, which supplies the request language.
 */
class CourseService(var context: Context) {
    @Throws(Exception::class)
    fun selectCourseListBest(requestJSON: JSONObject?): JSONObject {
        // Starts as an empty object, so the method returns {} rather than null when the request
        // throws.
        var resultJSON = JSONObject()
        try {
            // Unlike the other methods, requestJSON may be null here; it is handed to doPost
            // unchanged.
            resultJSON = HTTPHelper.doPost(AppUrl.Course.popular(), requestJSON, "", PreferenceUtilSetting(context).language)
        } catch (_: Exception) { }
        return resultJSON
    }

    @Throws(Exception::class)
    fun selectCourseListNew(requestJSON: JSONObject): JSONObject {
        var resultJSON = JSONObject()
        try {
            resultJSON = HTTPHelper.doPost(AppUrl.Course.new(), requestJSON, "", PreferenceUtilSetting(context).language)
        } catch (_: Exception) { }
        return resultJSON
    }

    @Throws(Exception::class)
    fun selectCourseListAround(requestJSON: JSONObject): JSONObject {
        var resultJSON = JSONObject()
        try {
            resultJSON = HTTPHelper.doPost(AppUrl.Course.near(), requestJSON, "", PreferenceUtilSetting(context).language)
        } catch (_: Exception) { }
        return resultJSON
    }

    @Throws(Exception::class)
    fun selectThemeList(requestJSON: JSONObject): JSONObject {
        var resultJSON = JSONObject()
        try {
            resultJSON = HTTPHelper.doPost(AppUrl.Course.theme(), requestJSON, "", PreferenceUtilSetting(context).language)
        } catch (_: Exception) { }
        return resultJSON
    }

    @Throws(Exception::class)
    fun selectCourseListTheme(requestJSON: JSONObject): JSONObject {
        var resultJSON = JSONObject()
        try {
            resultJSON = HTTPHelper.doPost(AppUrl.Course.themeContent(), requestJSON, "", PreferenceUtilSetting(context).language)
        } catch (_: Exception) { }
        return resultJSON
    }

    @Throws(Exception::class)
    fun selectCourse(requestJSON: JSONObject): JSONObject {
        var resultJSON = JSONObject()
        try {
            // Here and in followCourse a failure is printed to the log before the empty object is
            // returned; the other methods drop it silently.
            resultJSON = HTTPHelper.doPost(AppUrl.Course.content(), requestJSON, "", PreferenceUtilSetting(context).language)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return resultJSON
    }

    @Throws(Exception::class)
    fun followCourse(requestJSON: JSONObject): JSONObject {
        var resultJSON = JSONObject()
        try {
            // The reply from the countUpdate endpoint is returned unchanged; on failure the caller
            // gets {} and must check its contents to know whether the follow was recorded.
            resultJSON = HTTPHelper.doPost(AppUrl.Course.countUpdate(), requestJSON, "", PreferenceUtilSetting(context).language)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return resultJSON
    }

    @Throws(Exception::class)
    fun selectCourseLikesList(requestJSON: JSONObject): JSONObject {
        var resultJSON = JSONObject()
        try {
            resultJSON = HTTPHelper.doPost(AppUrl.Course.like(), requestJSON, "", PreferenceUtilSetting(context).language)
        } catch (_: Exception) { }
        return resultJSON
    }

    @Throws(Exception::class)
    fun selectCourseCommensList(requestJSON: JSONObject): JSONObject {
        var resultJSON = JSONObject()
        try {
            resultJSON = HTTPHelper.doPost(AppUrl.Course.comment(), requestJSON, "", PreferenceUtilSetting(context).language)
        } catch (_: Exception) { }
        return resultJSON
    }

    @Throws(Exception::class)
    fun commentCourse(requestJSON: JSONObject): JSONObject {
        var resultJSON = JSONObject()
        try {
            // Adding and deleting comments follow the same empty-on-failure rule, so success must
            // be read from inside the reply.
            resultJSON = HTTPHelper.doPost(AppUrl.Course.commentInsert(), requestJSON, "", PreferenceUtilSetting(context).language)
        } catch (_: Exception) { }
        return resultJSON
    }

    @Throws(Exception::class)
    fun deleteCommentCourse(requestJSON: JSONObject): JSONObject {
        var resultJSON = JSONObject()
        try {
            resultJSON = HTTPHelper.doPost(AppUrl.Course.commentDelete(), requestJSON, "", PreferenceUtilSetting(context).language)
        } catch (_: Exception) { }
        return resultJSON
    }
}
