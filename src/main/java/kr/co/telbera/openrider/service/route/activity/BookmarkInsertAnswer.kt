/*
 * A dialog answer whose first button does nothing and whose second button starts the activity's
 * JobInsertBookmark with the chosen item's name, lat, lon and optional id, plus the activity's
 * strBookmarkType.
 */
package kr.co.telbera.openrider.service.route.activity

import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwo

import org.json.JSONObject

/**
 * 두 번째 버튼 선택 시 선택한 항목의 데이터로 북마크 등록 작업 시작
 */
internal class BookmarkInsertAnswer
    (private val itemJSON: JSONObject, private val activity: RouteSearchResultListActivity) :InterfaceDialogAnswerTwo {
    override fun onClickOne() {}

    override fun onClickTwo() {
        try {
            var strGoalSid = ""
            if (itemJSON.has("id")) {
                strGoalSid = itemJSON.getString("id")
            }

            // getString throws if name, lat or lon is missing, so the catch only prints the trace
            // and no job starts, while a missing id simply stays empty.
            val strRouteName = itemJSON.getString("name")
            val strGoalLat = itemJSON.getString("lat")
            val strGoalLon = itemJSON.getString("lon")
            val job = activity.JobInsertBookmark(strRouteName, strGoalLat, strGoalLon, strGoalSid, activity.strBookmarkType)
            job.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
