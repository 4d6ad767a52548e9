/*
 * Image helpers: the EXIF angle comes from OpenriderUtil, and rotation returns a new bitmap.
 */
package kr.co.telbera.openrider.common.utils

import android.graphics.Bitmap
import android.graphics.Matrix

object BitmapUtil {
    /**
     * Pure delegation; the mapping lives in OpenriderUtil.
     */
    fun exifOrientationToDegrees(exifOrientation: Int): Int = OpenriderUtil.exifOrientationToDegrees(exifOrientation)

    // 비트맵을 degrees 만큼 회전한 새 비트맵
    fun rotate(bitmap: Bitmap, degrees: Int): Bitmap =
        Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(degrees.toFloat()) }, true)
}
