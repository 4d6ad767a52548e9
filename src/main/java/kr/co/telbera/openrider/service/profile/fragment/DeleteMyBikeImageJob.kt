/*
 * Removes the photo for the selected tab of MyBikeFragment and redraws the photo layout. A
 * progress dialog is shown first, and DeleteMyBikeImageRequest runs on Dispatchers.Default. Back
 * on the calling context, a true "result" clears the image URL field that matches nIndexTab, then
 * setLayoutBikePhoto redraws. The dialog is dismissed last, even if result handling throws.
 */
package kr.co.telbera.openrider.service.profile.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import org.json.JSONObject

class DeleteMyBikeImageJob(private val fragment: MyBikeFragment) {

    suspend fun run() {

        // Stays null if creating or showing the dialog throws, so the closing dismiss is skipped.
        var progressDialog: DialogProgress? = null
        try {
            progressDialog = DialogProgress(fragment.activity)
            progressDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val requestJSON: JSONObject = JSONObject()

        val resultJSON: JSONObject = withContext(Dispatchers.Default) {
            DeleteMyBikeImageRequest(fragment, requestJSON).execute()
        }

        try {
            // 데이터가 정상인지 체크
            if (OpenriderUtil.isHasJSONData(
                    resultJSON,
                    "result"
                ) && resultJSON.getBoolean("result")
            ) {
                // Tab 0 clears strProfileImgUrlBike, 1 clears strProfileImgUrlNumber and 2 clears
                // strProfileImgUrlEtc; any other index clears nothing, yet setLayoutBikePhoto
                // still runs.
                when (fragment.nIndexTab) {
                    0    -> {
                        fragment.strProfileImgUrlBike = null
                    }

                    1    -> {
                        fragment.strProfileImgUrlNumber = null
                    }

                    2    -> {
                        fragment.strProfileImgUrlEtc = null
                    }
                }

                fragment.setLayoutBikePhoto()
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
