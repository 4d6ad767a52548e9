/*
 * Builds the group edit request from the activity's form fields and sends it through GroupService,
 * along with any new image or course file paths. The reply is stored in the shared box read by
 * ModifyGroupJob. Any exception is printed and leaves the box as it was.
 */
package kr.co.telbera.openrider.service.group.activity

import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.TimeZone

import kotlin.jvm.internal.Ref

import kr.co.telbera.openrider.service.group.service.GroupService

import org.json.JSONObject

/**
 * This class are for execute GroupModify work
 * @param activity
 * @param param JsonObject to send server as the parameter
 * @param jTmpData JsonObject for received from server as the data
 */
internal class ModifyGroupWork(private val activity: GroupCreateActivity, private val param:JSONObject, private val jTmpData: Ref.ObjectRef<JSONObject>) {
    suspend fun run() {
        try{
            val fService = GroupService(activity)
            param.put("loginToken", activity.preferenceUtilProfile!!.loginToken)
            param.put("groupName", activity.etTitle.text.toString())
            param.put("groupDesc", activity.etContent.text.toString())
            if( activity.dateStart != null ) {
                val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                // The pattern writes a literal Z, so the zone must be GMT for it to hold; for
                // example, a start at 09:00 in UTC+9 is sent as T00:00:00.000Z.
                df.timeZone = TimeZone.getTimeZone("GMT")
                param.put("startTime", df.format( activity.dateStart ))
            }
            param.put("lat", activity.dLat.toString())
            param.put("lon", activity.dLon.toString())
            param.put("memberMaxCnt", "30")

            //file
            val strPath = HashMap<String, String>()

            // Flags go out as the strings true or false; each file path is added only when its
            // matching flag is true and a path exists.
            param.put("imageUriFlag", "${activity.isUpdateProfile}")
            if(activity.isUpdateProfile) {
                if ( activity.strProfileImagePath != null ) strPath["imageUri"] = activity.strProfileImagePath.toString()
            }

            param.put("courseFileUriFlag", "${activity.isUpdateCourse}")
            if(activity.isUpdateCourse) {
                //file 처리
                if(activity.localFile !== null){
                    param.put("courseFileName", activity.gpxFileName)
                    strPath["gpxUri"] = activity.localFile?.path!!
                }
            }

            jTmpData.element = fService.modifyGroup(param, strPath)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
}
