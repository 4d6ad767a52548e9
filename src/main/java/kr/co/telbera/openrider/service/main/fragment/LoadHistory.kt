/*
 * Stores the result of selectHistoryMy("T") in the shared reference for the caller. If the call
 * throws, the reference keeps its previous value.
 */
package kr.co.telbera.openrider.service.main.fragment

import kotlin.jvm.internal.Ref
import kr.co.telbera.openrider.service.history.dao.HistoryDAO
import org.json.JSONObject

internal suspend fun loadHistory(resultJSON : Ref.ObjectRef<JSONObject>, historyDAO: HistoryDAO) {
    try {
        resultJSON.element = historyDAO.selectHistoryMy("T")
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}
