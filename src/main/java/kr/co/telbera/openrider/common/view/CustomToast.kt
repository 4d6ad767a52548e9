/*
 * Shows a toast built from a custom inflated layout that holds the given text. showToast inflates
 * the layout and hands it to show. show asks getRealScreenSize for the physical screen size,
 * anchors the toast to the bottom across the full width, raises it by a share of the screen
 * height, then sets the duration and view before displaying it.
 */
package kr.co.telbera.openrider.common.view

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

import kr.co.telbera.openrider.R

class CustomToast @JvmOverloads constructor(context: Context, nType: Int = TOAST_TYPE_BASIC) : Toast(context) {
    private val context: Context

    init {
        this.context = context
    }

    companion object {
        const val TOAST_TYPE_BASIC: Int = 0
        const val TOAST_TYPE_WARNING: Int = 1
        const val TOAST_TYPE_ERROR: Int = 2
    }

    fun showToast(strBody: String, nDuration: Int) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is inflated without a parent, because a toast view is not attached to an
        // existing hierarchy.
        val layout: View = inflater.inflate(R.layout.custom_toast, null)

        val ivIcon = layout.findViewById(R.id.custom_toast_tv_toast) as TextView
        ivIcon.text = strBody

        show(this, layout, nDuration)
    }

    private fun show(toast: Toast, v: View, duration: Int) {
        val point: Point? = getRealScreenSize()

        if (point != null) {
            // Lift the toast off the bottom edge by 10.5% of the screen height
            val dist: Double = (point.y * 10.5 / 100)
            // For a 1920-pixel-tall screen, 1920 × 10.5 / 100 = 201.6, truncated to a 201-pixel
            // offset from the bottom.
            toast.setGravity(Gravity.BOTTOM or Gravity.FILL_HORIZONTAL, 0, dist.toInt())
        }


        toast.duration = duration
        toast.view = v
        toast.show()

    }

    fun getRealScreenSize(): Point? {
        val manager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = manager.getDefaultDisplay()

        var point: Point = Point()

        // From API 17, getRealSize gives the full display size, including areas taken by system
        // bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(point)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                // On API 14 to 16, the raw width and height are read by reflection through
                // Display's getRawWidth and getRawHeight.
                val method: Method = Display::class.java.getMethod("getRawWidth")
                point.x = method.invoke(display) as Int

                val method1 = Display::class.java.getMethod("getRawHeight")
                point.y = method1.invoke(display) as Int
            } catch (ignored: IllegalAccessException) {

            } catch (ignored: InvocationTargetException) {

            } catch (ignored: NoSuchMethodException) {

            }
        }

        // Below API 14, or when reflection throws one of the caught exceptions, any coordinate not
        // yet set stays 0, so the offset used by show becomes 0.
        return point
    }
}
