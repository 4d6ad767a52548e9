/*
 * Deletes the profile photo. It shows a progress dialog, then on a background dispatcher sends the
 * stored uuid with an empty image map to updateProfilePhoto, and dismisses the dialog once that
 * returns. Back on the caller's context, a true "result" clears the cached image URL, loads an
 * empty source into ivProfile and asks MainActivity to change the profile fragment. Any failure is
 * only printed, which leaves jsonResultData empty, so nothing on screen changes.
 */
package kr.co.telbera.openrider.service.profile.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.main.activity.MainActivity
import kr.co.telbera.openrider.service.profile.service.ProfileService
import org.json.JSONObject

/**
 * 프로필 이미지 삭제 코루틴
 */
internal suspend fun MyProfileFragment.deleteMyProfileImage() {

    // 프로그래스바 실행
    var dialogProgress: DialogProgress? = null
    try {
        dialogProgress = DialogProgress(activity!!)
        dialogProgress.show()
    } catch (e: Exception) {
        e.printStackTrace()
    }


    // 결과 JSON 변수
    val jsonRequestData = JSONObject()
    var jsonResultData = JSONObject()

    // 프로필 사진 변경을 백그라운드 동작으로 실행
    withContext(Dispatchers.Default) {
        try {
            val profileService = ProfileService(requireContext())
            jsonRequestData.put("uuid", PreferenceUtilProfile(requireContext()).uuid)
            // The image map stays empty, so the request holds only the uuid.
            val imgUrl: HashMap<String, String> = HashMap<String, String>()
            // The !! turns a null reply into an exception that the catch below prints, keeping
            // jsonResultData as the empty object.
            jsonResultData = profileService.updateProfilePhoto(
                    jsonRequestData,
                    imgUrl
            )!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 프로그래스바 종료
    if (dialogProgress!!.isShowing) {
        dialogProgress.dismiss()
    }


    try {
        // isHasJSONData is checked first, so getBoolean runs only when the key exists; an empty
        // result object skips the block.
        if (OpenriderUtil.isHasJSONData(jsonResultData, "result") && jsonResultData.getBoolean("result")) {
            // Clearing the stored URL and the view together keeps cache and screen in step with
            // the deletion.
            PreferenceUtilProfile(requireContext()).profileImg = ""
            GlideUtil.displayImage(requireContext(), "", ivProfile, 2)
            (activity!! as MainActivity<*>).changeProfileFragment()

        }
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}
