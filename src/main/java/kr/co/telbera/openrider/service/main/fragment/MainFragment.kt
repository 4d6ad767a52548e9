package kr.co.telbera.openrider.service.main.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.service.history.dao.HistoryDAO
import kr.co.telbera.openrider.service.main.service.TierService
import org.json.JSONObject

private suspend fun MainFragment.loadHistoryTotals(nLayoutId: Int) {
    val lLayoutIdWeek = lLayoutTabWeek.id
    val lLayoutIdMonth = lLayoutTabMonth.id
    val lLayoutIdTotal = lLayoutTabTotal.id
    var resultJSON = JSONObject()
    val historyDAO = HistoryDAO(requireContext())
    withContext(Dispatchers.IO) {
        try {
            if (nLayoutId == lLayoutIdWeek) {
                resultJSON = historyDAO.selectSyncMainHistoryListWeek()
            } else if (nLayoutId == lLayoutIdMonth) {
                resultJSON = historyDAO.selectSyncMainHistoryListMonth()
            } else if (nLayoutId == lLayoutIdTotal) {
                resultJSON = historyDAO.selectSyncHistoryList()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    try {
        // Checked after the background call returns, since the fragment may have been detached
        // meanwhile. An empty result, from an unmatched tab id or a thrown exception, has no
        // "result" key and is skipped.
        if (isAdded && OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {
            setTotalData(nLayoutId, resultJSON)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

private suspend fun MainFragment.loadTier() {
    val requestJSON = JSONObject()
    var resultJSON = JSONObject()
    val tierService = TierService(requireContext())
    withContext(Dispatchers.Default) {
        try {
            // A failure here leaves resultJSON empty, so nothing below runs.
            requestJSON.put("memberSeq", preferenceUtilProfile.seq)
            resultJSON = tierService.selectTier(requestJSON)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    try {
        if (isAdded && OpenriderUtil.isHasJSONData(resultJSON, "result") && resultJSON.getBoolean("result")) {
            if (OpenriderUtil.isHasJSONData(resultJSON, "tier")) {
                // The timestamp and tier are stored only when the response carries a tier, yet the
                // layout is refreshed for any successful result.
                preferenceUtilProfile.tierTime = System.currentTimeMillis().toString()
                preferenceUtilProfile.tier =
                    resultJSON.getJSONObject("tier").toString()
            }
            setLayoutTier()
        }
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}

private fun MainFragment.applyWeatherData(resultJSON: JSONObject?) {
    setWeatherData(resultJSON)
}
