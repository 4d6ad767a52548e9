/*
 * Handles a tap on a POI result row whose item is a JSONObject keyed POI_POINT_NAME, LATITUDE,
 * LONGITUDE and POI_PLACE_ID. When the user presses OK in the dialog, the row is copied into
 * name/lat/lon/id form. The copy is then saved as home or company according to bookMarkIndex,
 * passed to setPoiData, and inserted through a started JobInsertBookmark. Failures are caught and
 * only printed.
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

internal class BookmarkPoiClickListener(private val activity: RouteAddBookmarkActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(adapter: AdapterView<*>?, v: View?, position: Int, id: Long) {
        DialogUtil.showDialogAnswerTwo(this.activity, "", activity.strMessageBookmark, activity.getString(R.string.common_btn_cancle), activity.getString(R.string.common_btn_ok), object : InterfaceDialogAnswerTwo {
            override fun onClickOne() {

            }

            override fun onClickTwo() {
                try {
                    // A null parent or an item that is not a JSONObject throws here and falls to
                    // the catch without saving anything.
                    val jo = adapter!!.adapter.getItem(position) as JSONObject
                    // Only the name key is checked. A missing LATITUDE, LONGITUDE or POI_PLACE_ID
                    // makes getString throw before anything is saved.
                    if (OpenriderUtil.isHasJSONData(jo, "POI_POINT_NAME")) {
                        val name = jo.getString("POI_POINT_NAME")
                        val mLat = jo.getString("LATITUDE")
                        val mLng = jo.getString("LONGITUDE")
                        val mPoiId = jo.getString("POI_PLACE_ID")
                        // Rebuilds the row with the lowercase keys name, lat, lon and id, the same
                        // shape BookmarkJsonClickListener passes to setPoiData.
                        val jsonObject = JSONObject()
                        jsonObject.put("name", name)
                        jsonObject.put("lat", mLat)
                        jsonObject.put("lon", mLng)
                        jsonObject.put("id", mPoiId)

                        // 1 = home, 2 = company
                        if (activity.bookMarkIndex.toInt() == 1) {
                            // These writes need no presence checks, because the copy always holds
                            // all four keys. An index other than 1 or 2 writes nothing here.
                            PreferenceUtilProfile(this@BookmarkPoiClickListener.activity).homeName = jsonObject.getString("name")
                            PreferenceUtilProfile(this@BookmarkPoiClickListener.activity).homeLat = jsonObject.getString("lat")
                            PreferenceUtilProfile(this@BookmarkPoiClickListener.activity).homeLon = jsonObject.getString("lon")
                        } else if (activity.bookMarkIndex.toInt() == 2) {
                            PreferenceUtilProfile(this@BookmarkPoiClickListener.activity).companyName = jsonObject.getString("name")
                            PreferenceUtilProfile(this@BookmarkPoiClickListener.activity).companyLat = jsonObject.getString("lat")
                            PreferenceUtilProfile(this@BookmarkPoiClickListener.activity).companyLon = jsonObject.getString("lon")
                        }

                        activity.setPoiData(jsonObject)

                        val mBookmarkName = jsonObject.getString("name")
                        val mLatitude = jsonObject.getString("lat")
                        val mLongitude = jsonObject.getString("lon")
                        val mPlaceId = jsonObject.getString("id")

                        // The insert job receives the same four values that were just saved, plus
                        // the activity's bookmark type.
                        this@BookmarkPoiClickListener.activity.JobInsertBookmark(mBookmarkName,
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
