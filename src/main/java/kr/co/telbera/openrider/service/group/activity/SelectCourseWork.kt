package kr.co.telbera.openrider.service.group.activity

import kotlin.jvm.internal.Ref

import kr.co.telbera.openrider.service.course.service.CourseService

import org.json.JSONObject

/**
 * This class are for execute Select Course Work
 * @param activity
 * @param requestJSON For send server as the parameters
 * @param resultJSON JsonObject for received from server as the data
 * @param courseService Course service to handle the data
 */
internal class SelectCourseWork(private val activity: GroupCreateActivity, private val requestJSON: JSONObject, private val resultJSON: Ref.ObjectRef<JSONObject>, private val courseService: CourseService) {
    suspend fun run() {
        try{
            // Both fields go into the caller's request object, which is changed in place.
            requestJSON.put("courseSeq",activity.courseSeq)
            requestJSON.put("uuid",activity.preferenceUtilProfile!!.uuid)

            // If this throws, the result holder keeps whatever value the caller put in it.
            resultJSON.element = courseService.selectCourse(requestJSON)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
}
