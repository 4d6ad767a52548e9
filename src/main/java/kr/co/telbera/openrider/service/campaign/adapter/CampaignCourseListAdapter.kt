/*
 * Binds a JSONArray of campaign courses to list rows, each showing a thumbnail, a course name and
 * a distance. Rows use the view holder pattern: a newly inflated row stores its child views in a
 * ViewHolder kept in its tag, and a recycled row reads them back instead of searching again. Every
 * field is reset when its key is absent, so a reused row never keeps the previous course's values.
 */
package kr.co.telbera.openrider.service.campaign.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.ssomai.android.scalablelayout.ScalableLayout

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.adapter.BaseJsonAdapter
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil

import org.json.JSONArray
import org.json.JSONObject

class CampaignCourseListAdapter(context: Context, list: JSONArray) : BaseJsonAdapter(context, list) {
    override fun getView(position: Int, _convertView: View?, parent: ViewGroup?): View {

        // 홀더 패턴 구현
        var convertView: View? = _convertView
        val holder: ViewHolder
        // A null convertView means no row is available to recycle, so one is inflated and its
        // holder is built once.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_campaign_course, parent, false)

            holder = ViewHolder()
            holder.sLayoutCourse = convertView.findViewById<View>(R.id.list_item_campaign_course_slayout_course) as ScalableLayout
            holder.ivCourse = convertView.findViewById<View>(R.id.list_item_campaign_course_iv_course) as ImageView
            holder.tvCourseName = convertView.findViewById<View>(R.id.list_item_campaign_course_tv_course_name) as TextView
            holder.tvCourseDistance = convertView.findViewById<View>(R.id.list_item_campaign_course_tv_distance) as TextView

            // Storing the holder in the tag lets the else branch reuse these lookups on later
            // calls.
            convertView.tag = holder

        } else {
            holder = convertView.tag as ViewHolder
        }

        try {
            val dataJO: JSONObject = getItem(position)

            holder.sLayoutCourse.visibility = View.VISIBLE

            // With no THUMB_URL the image is cleared, so a recycled row does not show the previous
            // course's thumbnail.
            if (OpenriderUtil.isHasJSONData(dataJO, "THUMB_URL"))
                // THUMB_URL is joined to the app domain, so the JSON holds a path rather than a
                // full URL.
                GlideUtil.displayImage(context, OpenriderConstants.AppUrl.domain() + dataJO.getString("THUMB_URL"), holder.ivCourse, 10)
            else
                holder.ivCourse.setImageDrawable(null)

            if (OpenriderUtil.isHasJSONData(dataJO, "COURSE_NAME"))
                holder.tvCourseName.text = dataJO.getString("COURSE_NAME")
            else
                holder.tvCourseName.text = ""

            if (OpenriderUtil.isHasJSONData(dataJO, "DISTANCE"))
                // DISTANCE is passed as a string in meters and shown with its unit text by the
                // converter.
                holder.tvCourseDistance.text = OpenriderUtil.convertMeterToMileWithUnit(context, dataJO.getString("DISTANCE"))
            else
                holder.tvCourseDistance.text = ""

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Non-null here, because it was either given for reuse or inflated above.
        return convertView!!
    }

    /**
     * Its lateinit fields are set only in the inflate branch of getView, and are then reached
     * through the row's tag.
     */
    private class ViewHolder {
        lateinit var sLayoutCourse: ScalableLayout
        lateinit var ivCourse: ImageView
        lateinit var tvCourseName: TextView
        lateinit var tvCourseDistance: TextView
    }
}
