/*
 * Binds each JSON search result to a recycled row with a name, an address and a distance text. The
 * row is inflated once, and its ViewHolder rides in the view's tag for reuse. A missing field is
 * written as an empty string so a recycled row never shows stale text.
 */
package kr.co.telbera.openrider.service.route.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.adapter.BaseJsonAdapter
import kr.co.telbera.openrider.common.utils.OpenriderUtil

import org.json.JSONArray

/**
 * 검색 결과 리스트 어댑터
 */
class SearchResultListAdapter(context: Context, list: JSONArray) : BaseJsonAdapter(context, list) {

    private inner class ViewHolder {
        internal lateinit var tvPoiName: TextView
        internal lateinit var tvPoiAddress: TextView
        internal lateinit var tvDistance: TextView
    }

    override fun getView(position: Int, oView: View?, parent: ViewGroup?): View {
        var convertView = oView
        val holder: ViewHolder
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.list_item_route_search_result, parent, false)
            holder = ViewHolder()
            holder.tvPoiName = convertView!!.findViewById(R.id.list_item_route_search_result_tv_poi_name) as TextView
            holder.tvPoiAddress = convertView.findViewById(R.id.list_item_route_search_result_tv_poi_address) as TextView
            holder.tvDistance = convertView.findViewById(R.id.list_item_route_search_result_tv_poi_distance) as TextView
            convertView.tag = holder
        } else {
            // The tag cast assumes every reused view was inflated by this adapter.
            holder = convertView.tag as ViewHolder
        }

        try {
            val routeSearchResultItem = getItem(position)

            if (OpenriderUtil.isHasJSONData(routeSearchResultItem, "name")) {
                holder.tvPoiName.text = routeSearchResultItem.getString("name")
            } else {
                holder.tvPoiName.text = ""
            }

            if (OpenriderUtil.isHasJSONData(routeSearchResultItem, "addr")) {
                holder.tvPoiAddress.text = routeSearchResultItem.getString("addr")
            } else {
                holder.tvPoiAddress.text = ""
            }


            if (OpenriderUtil.isHasJSONData(routeSearchResultItem, "DISTANCE")) {
                // The DISTANCE string goes through convertMeterToMile, and the result is parsed as
                // a double, so a non-numeric result throws into the catch and the distance text
                // keeps its old value. Formatting then uses two decimals and the unit_km resource:
                // a returned "1.5" becomes "1.50" plus that unit. String.format uses the default
                // locale, so the decimal separator can differ.
                val distance = java.lang.Double.parseDouble(OpenriderUtil.convertMeterToMile(context, routeSearchResultItem.getString("DISTANCE")))
                holder.tvDistance.text = String.format("%.2f", distance) + context.getString(R.string.unit_km)
            } else {
                holder.tvDistance.text = ""
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return convertView
    }
}
