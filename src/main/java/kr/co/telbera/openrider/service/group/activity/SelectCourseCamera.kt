/*
 * Moves the course map camera to show the given bounds within the layout's measured width and its
 * measured height less 150, if mapCourse is set.
 */
package kr.co.telbera.openrider.service.group.activity

import android.widget.RelativeLayout

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLngBounds

import kr.co.telbera.openrider.common.utils.DeviceUtil

internal class SelectCourseCamera(private val activity: GroupCreateActivity, private val boxesLayout: RelativeLayout, private val bounds: LatLngBounds) : Runnable {
    override fun run() {
        val boxesWidth = boxesLayout.measuredWidth
        val boxesHeight = boxesLayout.measuredHeight

        try {
            // Padding is the converted 20 dp, capped at 60; for example, a converted 80 becomes
            // 60.
            val padding = (DeviceUtil.dpToPx(activity.resources, 20).run { if(this >  60) 60f else this }).toInt()
            val cu = CameraUpdateFactory.newLatLngBounds(bounds, boxesWidth, (boxesHeight - 150), padding)
            activity.mapCourse?.moveCamera(cu)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
