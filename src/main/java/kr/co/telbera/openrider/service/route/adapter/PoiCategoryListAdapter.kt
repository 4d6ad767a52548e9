/*
 * Binds each JSON item of a POI category list to a recycled row view. getView inflates the row
 * once, stores a ViewHolder in the view's tag and reuses it on later calls. Each row shows an
 * image loaded through GlideUtil from domain() plus GROUP_IMG_URL and an HTML-rendered
 * GROUP_NAME_HTML. From GROUP_CNT and SEQ it shows either a "+count" label or the slayoutClose
 * layout. Every branch sets or clears its view, because recycled rows would otherwise keep the
 * previous item's content.
 */
package kr.co.telbera.openrider.service.route.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.ssomai.android.scalablelayout.ScalableLayout

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.adapter.BaseJsonAdapter
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.CustomOutlineTextView

import org.json.JSONArray

/**
 * POI 카테고리 리스트 어댑터
 */
class PoiCategoryListAdapter(context: Context, list: JSONArray) : BaseJsonAdapter(context, list) {

    /**
     * Holds the row's child views so that reused rows skip the findViewById lookups.
     */
    private inner class ViewHolder {
        internal lateinit var ivCategory: ImageView
        internal lateinit var cotvName: CustomOutlineTextView
        internal lateinit var cotvCount: CustomOutlineTextView

        internal lateinit var slayoutClose: ScalableLayout
    }

    override fun getView(position: Int, oView: View?, parent: ViewGroup?): View {
        var convertView = oView
        val holder: ViewHolder
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.list_item_route_poi_category, parent, false)
            holder = ViewHolder()
            holder.ivCategory = convertView!!.findViewById(R.id.list_item_route_poi_category_iv_category) as ImageView
            holder.cotvName = convertView.findViewById(R.id.list_item_route_poi_category_cotv_name) as CustomOutlineTextView
            holder.cotvCount = convertView.findViewById(R.id.list_item_route_poi_category_cotv_count) as CustomOutlineTextView
            holder.slayoutClose = convertView.findViewById(R.id.list_item_route_poi_category_slayout_close) as ScalableLayout

            convertView.tag = holder
        } else {
            // Reused views must be rows inflated here, since the tag is cast straight to this
            // ViewHolder.
            holder = convertView.tag as ViewHolder
        }
        try {
            val poiItem = getItem(position)

            if (OpenriderUtil.isHasJSONData(poiItem, "GROUP_IMG_URL")) {
                GlideUtil.displayImage(context, OpenriderConstants.AppUrl.domain() + poiItem.getString("GROUP_IMG_URL"), holder.ivCategory, 7)
            } else {
                // Clearing the drawable keeps a recycled row from showing the previous item's
                // image.
                holder.ivCategory.setImageDrawable(null)
            }

            if (OpenriderUtil.isHasJSONData(poiItem, "GROUP_NAME_HTML")) {
                holder.cotvName.text = OpenriderUtil.fromHtml(poiItem.getString("GROUP_NAME_HTML"))
                holder.cotvName.visibility = View.VISIBLE
            } else {
                holder.cotvName.visibility = View.GONE
            }

            if (OpenriderUtil.isHasJSONData(poiItem, "GROUP_CNT")) {
                holder.cotvCount.text = "+" + poiItem.getString("GROUP_CNT")
                // Both values are parsed as integers, and SEQ is read only here, so a non-numeric
                // GROUP_CNT or a missing or non-numeric SEQ throws into the catch and leaves the
                // remaining views as the recycled row had them.
                val groupCount = Integer.parseInt(poiItem.getString("GROUP_CNT"))
                val seq = Integer.parseInt(poiItem.getString("SEQ"))
                // For example, GROUP_CNT "3" with SEQ "1" shows "+3" and hides close, GROUP_CNT
                // "0" with SEQ "99" hides both, and GROUP_CNT "0" with SEQ "1" shows only the
                // close layout.
                if (groupCount > 0 || seq == 99) {
                    holder.cotvCount.visibility = View.VISIBLE
                    holder.slayoutClose.visibility = View.GONE

                    // SEQ 99 항목은 개수를 표시하지 않음
                    if (seq == 99) {
                        holder.cotvCount.text = ""
                        holder.cotvCount.visibility = View.GONE
                    }
                } else {
                    holder.cotvCount.visibility = View.GONE
                    holder.slayoutClose.visibility = View.VISIBLE
                }
            } else {
                // Without GROUP_CNT the label text is emptied and close hidden, but the label's
                // visibility is left unchanged.
                holder.cotvCount.text = ""
                holder.slayoutClose.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return convertView
    }
}
