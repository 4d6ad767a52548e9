/*
 * Uploads the current tab's bike photo behind a progress dialog. On success it records the
 * returned image address for that tab and redraws the photo layout. requestBikeImageUpdate does
 * the upload on Dispatchers.Default and fills the shared result reference, which is read only
 * after withContext returns.
 */
package kr.co.telbera.openrider.service.profile.fragment

import android.content.Context
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import org.json.JSONObject

internal suspend fun MyBikeFragment.updateMyBikeImage() {
    var progress: DialogProgress? = null
    try {
        progress = DialogProgress(activity as Context)
        progress.show()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    val requestJSON = JSONObject()
    val resultJSON = Ref.ObjectRef<JSONObject>()
    // Starting from an empty object means a skipped upload has no result key, so the success
    // branch is not taken.
    resultJSON.element = JSONObject()
    withContext(Dispatchers.Default) {
        requestBikeImageUpdate(requestJSON, resultJSON)
    }
    try {
        if (OpenriderUtil.isHasJSONData(resultJSON.element, "result") && resultJSON.element.getBoolean("result")) {
            if (OpenriderUtil.isHasJSONData(resultJSON.element, "bike")) {
                val strImageUrl: String = resultJSON.element.getString("bike")
                // The address is used only when it is non-empty and not the literal text null.
                // Otherwise the tab keeps its previous address and the layout is not redrawn.
                if (strImageUrl.isNotEmpty() && "null" != strImageUrl) {
                    // nIndexTab is read again after the upload, so the address is stored for
                    // whichever tab is selected at this point.
                    if (nIndexTab == 0) {
                        strProfileImgUrlBike = strImageUrl
                    } else if (nIndexTab == 1) {
                        strProfileImgUrlNumber = strImageUrl
                    } else if (nIndexTab == 2) {
                        strProfileImgUrlEtc = strImageUrl
                    }
                    setLayoutBikePhoto()
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    try {
        if (progress != null && progress.isShowing) {
            progress.dismiss()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
