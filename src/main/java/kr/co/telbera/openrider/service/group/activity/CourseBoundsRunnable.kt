/*
 * Fits the course map's camera to a route's bounds, using the boxes layout's measured size, so it
 * only frames correctly once that layout has been measured.
 */
package kr.co.telbera.openrider.service.group.activity

import android.widget.RelativeLayout
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLngBounds
import kr.co.telbera.openrider.common.utils.DeviceUtil

internal class CourseBoundsRunnable(private val activity: GroupCreateActivity, private val boxesLayout: RelativeLayout, private val bounds: LatLngBounds) : Runnable {

    override fun run() {
        val x = boxesLayout.measuredWidth
        // The view is 150 px shorter than the layout's measured height.
        val y = boxesLayout.measuredHeight - 150

        try {
            val paddingPx = 20
            var padding = DeviceUtil.dpToPx(activity.resources, paddingPx)
            // The padding is 20 dp in pixels, capped at 60 px. At 2x density that gives 40; at 4x,
            // 80 is cut to 60.
            if (padding > 60) {
                padding = 60f
            }
            val cu = CameraUpdateFactory.newLatLngBounds(bounds, x, y, padding.toInt())
            activity.mapCourse.moveCamera(cu)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
