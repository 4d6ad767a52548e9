/*
 * Adds the stored profile uuid to the caller's request object, changing that object in place. It
 * then stores MainService's course list result in the shared reference for the caller to read once
 * this returns. On any exception the reference keeps its previous value.
 */
package kr.co.telbera.openrider.service.main.fragment

import android.content.Context
import kotlin.jvm.internal.Ref
import kr.co.telbera.openrider.service.main.service.MainService
import org.json.JSONObject

internal suspend fun MainHomeFragment.loadCourseList(requestJSON : JSONObject, resultJSON : Ref.ObjectRef<JSONObject>) {
    try {
        val context: Context = requireContext()
        val service = MainService(context)

        requestJSON.put("uuid", preferenceUtilProfile.uuid)

        resultJSON.element = service.selectMainCourseList(requestJSON)
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}
