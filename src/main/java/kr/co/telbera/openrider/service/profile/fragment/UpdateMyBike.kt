/*
 * Saves the fragment's bike details to the server while a progress dialog is shown.
 * UpdateMyBikeRequest runs on Dispatchers.Default and its reply is read back in the caller's
 * context. Only a result flag of true stores the bike type in the profile preferences and shows
 * the saved toast. After that check the progress dialog is dismissed, whether the flag was true or
 * false.
 */
package kr.co.telbera.openrider.service.profile.fragment

import android.content.Context
import android.widget.Toast
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.CustomToast
import org.json.JSONObject

internal suspend fun MyBikeFragment.updateMyBike() {
    var progress: DialogProgress? = null
    try {
        val activity: Context = this.activity as Context
        // If the fragment has no activity, the cast throws and is only printed. The save still
        // runs, with progress left null.
        progress = DialogProgress(activity)
        progress.show()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    val requestJSON = JSONObject()
    val resultJSON = Ref.ObjectRef<JSONObject>()
    resultJSON.element = JSONObject()
    withContext(Dispatchers.Default) {
        resultJSON.element = UpdateMyBikeRequest(this@updateMyBike, requestJSON).execute()
    }
    try {
        if (OpenriderUtil.isHasJSONData(resultJSON.element, "result") && resultJSON.element.getBoolean("result")) {
            // A null or empty type is not written, so the stored preference keeps its earlier
            // value.
            if (strBikeType != null && strBikeType!!.isNotEmpty()) {
                PreferenceUtilProfile(requireContext()).bike = strBikeType!!
            }
            CustomToast(requireContext(), 0).showToast(getString(R.string.toast_bike_save_content), Toast.LENGTH_SHORT)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    try {
        // progress is null when showing the dialog failed above, so there is nothing to dismiss in
        // that case.
        if (progress != null && progress.isShowing) {
            progress.dismiss()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
