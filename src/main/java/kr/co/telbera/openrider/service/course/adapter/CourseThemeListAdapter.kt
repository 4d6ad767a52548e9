/*
 * Binds a JSON array of course themes to list rows, where each row is either an ad slot or a theme
 * card with an image, name and count. getView follows the same recycling pattern:
 * list_item_course_theme is inflated only when no view is passed in, its child views are cached in
 * the tag, and every call picks the row kind from the object at that position. One layout holds
 * both the ScalableLayout card and the LinearLayout ad container. Each bind therefore sets the
 * visibility of both, so a recycled row can switch between the two kinds.
 */
package kr.co.telbera.openrider.service.course.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.ssomai.android.scalablelayout.ScalableLayout

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.adapter.BaseJsonAdapter
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.CustomOutlineTextView

import org.json.JSONArray

class CourseThemeListAdapter : BaseJsonAdapter {


    /**
     * Instantiates a new Course theme list adapter.
     *
     * @param context the context
     * @param list    the list
     */
    constructor(context: Context, list: JSONArray) : super(context, list)

    /**
     * Caches the row's views, including both the theme card container and the ad container,
     * because the same row view can serve either kind of entry.
     */
    private class ViewHolder {
        /**
         * S layout course scalable layout.
         */
        var sLayoutCourse: ScalableLayout? = null
        /**
         * L layout admob linear layout.
         */
        var lLayoutAdmob: LinearLayout? = null
        /**
         * Iv theme image view.
         */
        var ivTheme: ImageView? = null
        /**
         * Cotv theme name custom outline text view.
         */
        var cotvThemeName: CustomOutlineTextView? = null
        /**
         * Cotv theme count custom outline text view.
         */
        var cotvThemeCount: CustomOutlineTextView? = null


    }

    @SuppressLint("InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {

        var convertView: View? = convertView
        val holder: ViewHolder
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_course_theme, parent, false)
            holder = ViewHolder()

            holder.sLayoutCourse = convertView.findViewById(R.id.list_item_course_theme_slayout_course)
            holder.lLayoutAdmob = convertView.findViewById(R.id.list_item_course_theme_llayout_admob)
            holder.ivTheme = convertView.findViewById(R.id.list_item_course_theme_iv_theme)
            holder.cotvThemeName = convertView.findViewById(R.id.list_item_course_theme_cotv_theme_name)
            holder.cotvThemeCount = convertView.findViewById(R.id.list_item_course_theme_tv_theme_count)



            // Stores the holder so that later calls with this recycled view skip the findViewById
            // lookups.
            convertView.tag = holder

        } else {
            holder = convertView.tag as ViewHolder
        }


        try {
            val jo = getItem(position)

            // An object with an adMob key marks an ad position; only the ad container is shown,
            // and none of the theme fields are touched for that row.
            if (OpenriderUtil.isHasJSONData(jo, "adMob")) {

                holder.sLayoutCourse!!.visibility = View.GONE
                holder.lLayoutAdmob!!.visibility = View.VISIBLE

            } else {

                holder.sLayoutCourse!!.visibility = View.VISIBLE
                holder.lLayoutAdmob!!.visibility = View.GONE

                if (OpenriderUtil.isHasJSONData(jo, "THEME_IMG_URL")) {
                    // The image path is appended to the app domain; when THEME_IMG_URL is absent,
                    // no load call is made for this row.
                    GlideUtil.displayImage(context, OpenriderConstants.AppUrl.domain() + jo.getString("THEME_IMG_URL"), holder.ivTheme, 7)
                }

                // Every theme row gets the fragment background colour behind whatever image is
                // loaded.
                holder.ivTheme!!.setBackgroundResource(R.color.colorBackgroundFragment)
                if (OpenriderUtil.isHasJSONData(jo, "THEME_NAME_HTML")) {

                    // THEME_NAME_HTML goes through OpenriderUtil.fromHtml, so markup in the name
                    // becomes styled text; the name view is hidden when the key is absent.
                    holder.cotvThemeName!!.text = OpenriderUtil.fromHtml(jo.getString("THEME_NAME_HTML"))
                    holder.cotvThemeName!!.visibility = View.VISIBLE
                } else {
                    holder.cotvThemeName!!.visibility = View.GONE
                }

                if (OpenriderUtil.isHasJSONData(jo, "THEME_CNT")) {
                    // The count is shown with a leading plus, for example a THEME_CNT of "12"
                    // displays as "+12".
                    holder.cotvThemeCount!!.text = "+" + jo.getString("THEME_CNT")
                } else {
                    holder.cotvThemeCount!!.text = ""
                }


            }


        } catch (e: Exception) {
            // Exceptions are only logged; the returned row keeps the visibilities and texts set
            // before the failure.
            e.printStackTrace()
        }

        return convertView
    }


}
