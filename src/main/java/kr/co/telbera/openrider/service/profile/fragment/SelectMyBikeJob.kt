/*
 * Loads the bike profile into MyBikeFragment behind a progress dialog. SelectMyBikeRequest runs on
 * Dispatchers.Default, and its reply goes to setBikeData on the calling context before the dialog
 * is dismissed.
 */
package kr.co.telbera.openrider.service.profile.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import org.json.JSONObject

class SelectMyBikeJob(private val fragment: MyBikeFragment) {

    suspend fun run() {

        var progressDialog: DialogProgress? = null
        try {
            progressDialog = DialogProgress(fragment.requireContext())
            progressDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val requestJSON: JSONObject = JSONObject()

        val resultJSON: JSONObject = withContext(Dispatchers.Default) {
            SelectMyBikeRequest(fragment, requestJSON).execute()
        }

        try {
            // 데이터가 정상인지 체크
            if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
                fragment.setBikeData(resultJSON)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }


        try {
            if (progressDialog != null && progressDialog.isShowing) progressDialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
