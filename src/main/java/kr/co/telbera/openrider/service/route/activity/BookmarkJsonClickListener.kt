/*
 * Handles a tap on a bookmark row whose item is a JSONObject keyed name, lat, lon and id. Only the
 * OK button of the confirmation dialog acts. It then saves the row as home or company in the
 * profile preferences, chosen by the activity's bookMarkIndex, passes it to setPoiData, and starts
 * a JobInsertBookmark with strBookmarkType. Any failure is caught and only printed.
 */
package kr.co.telbera.openrider.service.route.activity

import android.view.View
import android.widget.AdapterView
import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwo
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import org.json.JSONObject

internal class BookmarkJsonClickListener(private val activity: RouteAddBookmarkActivity) : AdapterView.OnItemClickListener {


    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        DialogUtil.showDialogAnswerTwo(this.activity, "", activity.strMessageBookmark, activity.getString(R.string.common_btn_cancle), activity.getString(R.string.common_btn_ok), object : InterfaceDialogAnswerTwo {
            override fun onClickOne() {

            }

            override fun onClickTwo() {
                try {
                    // A null parent or an item that is not a JSONObject throws here and ends in
                    // the catch.
                    val jo = parent!!.adapter.getItem(position) as JSONObject
                    // Rows lacking lat or lon are ignored: nothing is saved or inserted.
                    if (OpenriderUtil.isHasJSONData(jo, "lat") && OpenriderUtil.isHasJSONData(jo, "lon") ) {
                        // 1 = home, 2 = company
                        if (activity.bookMarkIndex.toInt() == 1) {
                            // An index other than 1 or 2 skips these writes but still runs
                            // setPoiData and the insert. A name is written only when present, so
                            // the previously saved name is kept otherwise.
                            if (OpenriderUtil.isHasJSONData(jo, "name")) PreferenceUtilProfile(this@BookmarkJsonClickListener.activity).homeName = jo.getString("name")
                            if (OpenriderUtil.isHasJSONData(jo, "lat")) PreferenceUtilProfile(this@BookmarkJsonClickListener.activity).homeLat = jo.getString("lat")
                            if (OpenriderUtil.isHasJSONData(jo, "lon")) PreferenceUtilProfile(this@BookmarkJsonClickListener.activity).homeLon = jo.getString("lon")
                        } else if (activity.bookMarkIndex.toInt() == 2) {
                            if (OpenriderUtil.isHasJSONData(jo, "name")) PreferenceUtilProfile(this@BookmarkJsonClickListener.activity).companyName = jo.getString("name")
                            if (OpenriderUtil.isHasJSONData(jo, "lat")) PreferenceUtilProfile(this@BookmarkJsonClickListener.activity).companyLat = jo.getString("lat")
                            if (OpenriderUtil.isHasJSONData(jo, "lon")) PreferenceUtilProfile(this@BookmarkJsonClickListener.activity).companyLon = jo.getString("lon")
                        }
                        activity.setPoiData(jo)

                        // If name or id is absent, getString throws only after the preferences and
                        // setPoiData have already run, and no bookmark is inserted.
                        val mBookmarkName = jo.getString("name")
                        val mLatitude = jo.getString("lat")
                        val mLongitude = jo.getString("lon")
                        val mPlaceId = jo.getString("id")
                        this@BookmarkJsonClickListener.activity.JobInsertBookmark(
                                mBookmarkName,
                                mLatitude,
                                mLongitude,
                                mPlaceId,
                                activity.strBookmarkType).start()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })
    }
}
