/*
 * Sends the fragment's nickname, encrypted with AesssUtil and keyed by the stored uuid, to the
 * profile service, then applies the result. The order matches the photo job: show the progress
 * dialog, send the request on Dispatchers.Default, dismiss the dialog, then update the UI. If the
 * reply fails or the request throws, strNickName is reset from the stored name preference, so the
 * fragment falls back to the last saved value.
 */
package kr.co.telbera.openrider.service.profile.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.main.activity.MainActivity
import kr.co.telbera.openrider.service.profile.service.ProfileService
import org.json.JSONObject

suspend fun jobUpdateMyProfileNickName(fragment: MyProfileFragment): Unit = coroutineScope {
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
            jsonRequest.put("nickName", AesssUtil.encrypt(fragment.strNickName))

            json = profileService.updateProfileNickName(jsonRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    try {
        // A null dialog means its creation failed, and the throw routes that case to the catch
        // without stopping the job.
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
            // Preferences keep the encrypted nickname, while the text view shows the plain one.
            PreferenceUtilProfile(fragment.requireContext()).name = AesssUtil.encrypt(fragment.strNickName)
            fragment.tvNickName.setText(fragment.strNickName)
            (fragment.activity!! as MainActivity<*>).changeProfileFragment()
        } else {
            fragment.strNickName = PreferenceUtilProfile(fragment.requireContext()).name
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // This rollback also runs when the success branch itself throws, for example while
        // updating the view.
        fragment.strNickName = PreferenceUtilProfile(fragment.requireContext()).name
    }
}
