/*
 * Uploads the image path held by the fragment as the new profile photo and then updates the
 * profile screen from the server's reply. A progress dialog is shown first, the request runs on
 * Dispatchers.Default, the dialog is dismissed, and the reply is applied back on the caller's
 * context. The json variable starts as an empty object, so if the request throws, the result check
 * below fails and the screen is left unchanged.
 */
package kr.co.telbera.openrider.service.profile.fragment

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.main.activity.MainActivity
import kr.co.telbera.openrider.service.profile.service.ProfileService
import org.json.JSONObject

suspend fun jobUpdateMyProfileImage(fragment: MyProfileFragment) = coroutineScope {
    var dialogProgress: DialogProgress? = null
    try {
        dialogProgress = DialogProgress(fragment.activity!!)
        dialogProgress.show()
    } catch (e: Exception) {
        e.printStackTrace()
    }

    val jsonRequest = JSONObject()
    var json = JSONObject()

    withContext(Dispatchers.Default) {
        try {
            val profileService = ProfileService(fragment.requireContext())
            jsonRequest.put("uuid", PreferenceUtilProfile(fragment.requireContext()).uuid)
            val params: MutableMap<String, String> = HashMap()
            // The path is sent as the "profile" entry only when it is neither null nor empty;
            // otherwise the params map stays empty.
            if (fragment.strProfileImagePath != null && fragment.strProfileImagePath != "") {
                params.put("profile", fragment.strProfileImagePath!!)
            }
            json = profileService.updateProfilePhoto(jsonRequest, params)!!

            // The local image file is deleted only after updateProfilePhoto has returned; if that
            // call throws, this step is skipped and the file is kept.
            if (fragment.strProfileImagePath != null && fragment.strProfileImagePath != "") {
                val file = File(fragment.strProfileImagePath!!)

                if (file.isFile) {
                    file.delete()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    try {
        // If the dialog could not be created above, throwing here sends control to the catch, so
        // dismiss is skipped and the job still goes on.
        if (dialogProgress == null) {
            throw NullPointerException()
        }

        if (dialogProgress.isShowing) {
            dialogProgress.dismiss()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    try {
        if (OpenriderUtil.isHasJSONData(json, "result") && json.getBoolean("result")) {
            val dtImg = json.getString("profile")

            // The literal text "null" is rejected along with null and empty values. The server
            // path is saved to preferences and appended to the app domain to build the URL that
            // Glide loads.
            if (!dtImg.isNullOrEmpty() && "null" != dtImg) {
                PreferenceUtilProfile(fragment.requireContext()).profileImg = dtImg
                val imgPath = OpenriderConstants.AppUrl.domain() + dtImg

                GlideUtil.displayImage(fragment.requireContext(), imgPath, fragment.ivProfile, 2)
            }
            (fragment.activity!! as MainActivity<*>).changeProfileFragment()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
