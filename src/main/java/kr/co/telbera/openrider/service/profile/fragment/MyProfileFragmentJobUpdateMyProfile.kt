/*
 * Saves the edited profile. It shows a progress dialog, builds a request from the fragment's str*
 * fields on a background dispatcher, sends it with updateProfile, then dismisses the dialog. Only
 * a reply with a true "result" writes those fields to PreferenceUtilProfile, followed by
 * changeProfileFragment on MainActivity and a success toast. Location is sent and cached as region
 * when the language setting is "ko", and as country otherwise. Birth date and nickname are
 * encrypted with AesssUtil before they are stored.
 */
package kr.co.telbera.openrider.service.profile.fragment

import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.CustomToast
import kr.co.telbera.openrider.service.main.activity.MainActivity
import kr.co.telbera.openrider.service.profile.service.ProfileService
import org.json.JSONObject

/**
 * 프로필 업데이트 코루틴
 */
internal suspend fun MyProfileFragment.updateMyProfile() {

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


    withContext(Dispatchers.Default) {
        try {
            val profileService = ProfileService(requireContext())
            jsonRequestData.put("uuid", PreferenceUtilProfile(requireContext()).uuid)



            if ("ko" == PreferenceUtilSetting(requireContext()).language) {
                // Fields compared with "" are skipped only when empty; a null value passes the
                // test, and JSONObject.put with a null value leaves the key out.
                if ("" != this@updateMyProfile.strRegionType)
                    jsonRequestData.put("region", this@updateMyProfile.strRegionType)
            } else {
                if ("" != this@updateMyProfile.strCountryCode)
                    jsonRequestData.put("country", this@updateMyProfile.strCountryCode)
            }

            if ("" != this@updateMyProfile.strBirth) {
                jsonRequestData.put("dayOfBirth", AesssUtil.encrypt(this@updateMyProfile.strBirth))
            }

            // Weight is added with no emptiness check, so an empty string is sent as is.
            jsonRequestData.put("weight", this@updateMyProfile.strWeight)


            if ("" != this@updateMyProfile.strHeight) {
                jsonRequestData.put("height", this@updateMyProfile.strHeight)
            }


            if ("" != this@updateMyProfile.strGender) {
                jsonRequestData.put("gender", this@updateMyProfile.strGender)
            }
            // The visibility flags are checked only for null, so an empty string is still sent.
            if (null != this@updateMyProfile.strProfilePublic) {
                jsonRequestData.put("profilePublicYn", this@updateMyProfile.strProfilePublic)
            }
            if (null != this@updateMyProfile.strRankPublic) {
                jsonRequestData.put("rankYn", this@updateMyProfile.strRankPublic)
            }
            // An exception here or in any earlier step leaves jsonResultData empty, so the success
            // block below is skipped.
            jsonResultData = profileService.updateProfile(jsonRequestData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 프로그래스바 종료
    try {
        // The dialog is dismissed whether or not the request succeeded.
        if (dialogProgress!!.isShowing) {
            dialogProgress.dismiss()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }


    try {
        if (OpenriderUtil.isHasJSONData(jsonResultData, "result")
                && jsonResultData.getBoolean("result")
        ) {

            // The nickname is not part of the request; it is only cached, encrypted, after
            // success.
            PreferenceUtilProfile(requireContext()).name = AesssUtil.encrypt(this@updateMyProfile.strNickName)
            if ("ko" == PreferenceUtilSetting(requireContext()).language) {
                // Caching uses isNullOrEmpty, so unlike the request checks, neither null nor ""
                // overwrites a stored value.
                if (!this@updateMyProfile.strRegionType.isNullOrEmpty())
                    PreferenceUtilProfile(requireContext()).region = this@updateMyProfile.strRegionType!!
            } else {
                if (!this@updateMyProfile.strCountryCode.isNullOrEmpty())
                    // The country is stored upper-cased, so "kr" becomes "KR", while the request
                    // sent it as entered.
                    PreferenceUtilProfile(requireContext()).country = this@updateMyProfile.strCountryCode!!.toUpperCase()
            }
            if (!this@updateMyProfile.strBirth.isNullOrEmpty()) {
                // The birth date is cached in the same encrypted form that was sent.
                PreferenceUtilProfile(requireContext()).dayOfBirth = AesssUtil.encrypt(this@updateMyProfile.strBirth!!)
            }
            if (!this@updateMyProfile.strHeight.isNullOrEmpty()) {
                PreferenceUtilProfile(requireContext()).height = this@updateMyProfile.strHeight!!
            }
            if (!this@updateMyProfile.strWeight.isNullOrEmpty()) {
                PreferenceUtilProfile(requireContext()).weight = this@updateMyProfile.strWeight!!
            }
            if ("" != this@updateMyProfile.strGender) {
                PreferenceUtilProfile(requireContext()).gender = this@updateMyProfile.strGender!!
            }
            if (null != this@updateMyProfile.strProfilePublic) {
                PreferenceUtilProfile(requireContext()).profilePublic = this@updateMyProfile.strProfilePublic!!
            }
            if (null != this@updateMyProfile.strRankPublic) {
                PreferenceUtilProfile(requireContext()).rankPublic = this@updateMyProfile.strRankPublic!!
            }

            (activity!! as MainActivity<*>).changeProfileFragment()
            // The toast is shown after the fragment change has been requested, and only on
            // success.
            CustomToast(requireContext(), 0).showToast(getString(R.string.toast_profile_save_content), Toast.LENGTH_SHORT)
        }
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}
