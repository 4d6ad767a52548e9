/*
 * Suspending job that builds the profile update request from the edit screen's fields and sends
 * it, with an optional photo, through ProfileService. It stores the reply in resultJSON and then
 * deletes the local photo file. uuid, the encrypted nickname and weight are always sent. Region,
 * birth date, height and gender are sent only when non-empty and changed, and the two public flags
 * only when non-null and changed. Any exception is printed, leaves resultJSON as it was and skips
 * the remaining steps.
 */
package kr.co.telbera.openrider.service.my.activity

import java.io.File
import kotlin.jvm.internal.Ref
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.service.my.service.ProfileService
import org.json.JSONObject

suspend fun jobUpdateMyProfile(
    mContext: ProfileEditActivity,
    requestJSON: JSONObject,
    resultJSON: Ref.ObjectRef<JSONObject?>
) {
    try {
        val service = ProfileService(mContext)
        val preferences = PreferenceUtilProfile(mContext)

        requestJSON.put("uuid", preferences.uuid)
        requestJSON.put("nickName", AesssUtil.encrypt(mContext.strNickName))

        // Unchanged values are left out of the request: with strHeight "170" and strHeightOld
        // "170", no height key is sent.
        if ("" != mContext.strRegionType) {
            if (mContext.strRegionTypeOld != mContext.strRegionType) requestJSON.put("region", mContext.strRegionType)
        }
        if ("" != mContext.strBirth) {
            if (mContext.strBirthOld != mContext.strBirth) requestJSON.put("dayOfBirth", AesssUtil.encrypt(mContext.strBirth))
        }

        requestJSON.put("weight", mContext.strWeight)

        if ("" != mContext.strHeight) {
            if (mContext.strHeightOld != mContext.strHeight) requestJSON.put("height", mContext.strHeight)
        }
        if ("" != mContext.strGender) {
            if (mContext.strGenderOld != mContext.strGender) requestJSON.put("gender", mContext.strGender)
        }
        // A null flag means it was never set, so no key is sent. A non-null flag is compared with
        // its old value like the other fields.
        if (mContext.strProfilePublic != null) {
            if (mContext.strProfilePublicOld != mContext.strProfilePublic) requestJSON.put(
                "profilePublicYn",
                mContext.strProfilePublic
            )
        }
        if (mContext.strRankPublic != null) {
            if (mContext.strRankPublicOld != mContext.strRankPublic) requestJSON.put(
                "rankYn",
                mContext.strRankPublic
            )
        }

        val mapFiles: MutableMap<String, String> = HashMap()
        // Deleting the photo takes priority over a new one: with isPhotoDelete set, profileFlag is
        // "Y" and nothing is attached, even if a path exists.
        if (mContext.isPhotoDelete) {
            requestJSON.put("profileFlag", "Y")
        } else if (mContext.strProfileImagePath != null) {
            if ("" != mContext.strProfileImagePath) mapFiles["profile"] = mContext.strProfileImagePath!!
        }

        // The file map is empty unless a non-empty photo path was chosen and deletion was not
        // requested.
        resultJSON.element = service.updateProfile(requestJSON, mapFiles)

        // 프로파일 파일을 지웁니다.

        if (mContext.strProfileImagePath != null) {
            // This runs only if updateProfile returned without throwing. It removes the file at
            // the path even when the file was not attached because isPhotoDelete was set.
            if ("" != mContext.strProfileImagePath) {
                val file = File(mContext.strProfileImagePath!!)
                if (file.isFile) {
                    file.delete()
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
