/*
 * Binds each JSON object of a course list to a row showing a thumbnail, course name, distance,
 * author nickname and score. getView inflates list_item_course only when the list passes in no
 * recycled view. It caches that row's child views in a ViewHolder stored as the view's tag, and on
 * every call it rebinds all five fields from the object at that position. Each field is written in
 * both branches, either from its JSON key or cleared, so a recycled row does not keep text from
 * the object it showed before.
 */
package kr.co.telbera.openrider.service.course.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.adapter.BaseJsonAdapter
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil

import org.json.JSONArray

class CourseListAdapter : BaseJsonAdapter {

    /**
     * Instantiates a new Course list adapter.
     *
     * @param context the context
     * @param list    the list
     */
    constructor(context: Context, list: JSONArray) : super(context, list)

    /**
     * Holds the row's child views, which are looked up once per inflated row so that rebinding
     * does not repeat findViewById; the fields stay null until the inflate branch of getView fills
     * them.
     */
    private class ViewHolder {
        /**
         * Iv course image view.
         */
        var ivCourse: ImageView? = null
        /**
         * Tv course name text view.
         */
        var tvCourseName: TextView? = null
        /**
         * Tv course distance text view.
         */
        var tvCourseDistance: TextView? = null
        /**
         * Tv nick name text view.
         */
        var tvNickName: TextView? = null
        /**
         * Tv score text view.
         */
        var tvScore: TextView? = null
    }

    @SuppressLint("InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {

        var convertView: View? = convertView
        val holder: ViewHolder
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_course, parent, false)
            holder = ViewHolder()

            holder.ivCourse = convertView.findViewById(R.id.list_item_course_iv_course)
            // Clips the drawn image to the view's outline, so a shaped background set in the
            // layout also shapes the loaded picture.
            holder.ivCourse?.clipToOutline = true
            holder.tvCourseName = convertView.findViewById(R.id.list_item_course_tv_course_name)
            holder.tvCourseDistance = convertView.findViewById(R.id.list_item_course_tv_distance)
            holder.tvNickName = convertView.findViewById(R.id.list_item_course_tv_nick_name)
            holder.tvScore = convertView.findViewById(R.id.list_item_course_tv_score)

            // The tag is the only link between a recycled row and its holder, and the else branch
            // casts it back, so any view handed back as convertView must have come from this
            // branch.
            convertView.tag = holder

        } else {
            holder = convertView.tag as ViewHolder
        }


        try {
            val jo = getItem(position)

            if (OpenriderUtil.isHasJSONData(jo, "THUMB_URL")) {
                // THUMB_URL is treated as relative: it is appended to
                // OpenriderConstants.AppUrl.domain() before loading.
                GlideUtil.displayImage(context, OpenriderConstants.AppUrl.domain() + jo.getString("THUMB_URL"), holder.ivCourse, 6)
            } else {
                // Rows without a thumbnail still go through the same displayImage call, with an
                // empty URL instead of skipping it.
                GlideUtil.displayImage(context, "", holder.ivCourse, 6)
            }

            if (OpenriderUtil.isHasJSONData(jo, "COURSE_NAME")) {
                holder.tvCourseName!!.text = jo.getString("COURSE_NAME")
            } else {
                holder.tvCourseName!!.text = ""
            }

            if (OpenriderUtil.isHasJSONData(jo, "DISTANCE")) {
                // DISTANCE is read as a string and handed with the context to
                // convertMeterToMileWithUnit, whose returned text is shown as is.
                holder.tvCourseDistance!!.text = OpenriderUtil.convertMeterToMileWithUnit(context, jo.getString("DISTANCE"))
            } else {
                holder.tvCourseDistance!!.text = ""
            }

            if (OpenriderUtil.isHasJSONData(jo, "NICK_NAME")) {
                // The NICK_NAME value goes through AesssUtil.decrypt, and the result is shown
                // after an "@" prefix.
                holder.tvNickName!!.text = "@" + AesssUtil.decrypt(jo.getString("NICK_NAME"))
            } else {
                holder.tvNickName!!.text = ""
            }

            if (OpenriderUtil.isHasJSONData(jo, "SCORE")) {
                holder.tvScore!!.text = jo.getString("SCORE")
            } else {
                holder.tvScore!!.text = ""
            }


        } catch (e: Exception) {
            // Any exception, from a view lookup, getString or decrypt, is only logged; steps after
            // the failing one are not rebound on this call, and the view is still returned.
            e.printStackTrace()
        }

        // convertView is non-null on both paths here, since it was either passed in or just
        // inflated.
        return convertView
    }


}
