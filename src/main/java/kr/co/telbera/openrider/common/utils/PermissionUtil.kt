/*
 * Reports whether this app already holds given runtime permissions, with one checker for any list
 * and shortcuts for storage, location, camera and Bluetooth. It only reads the current grant state
 * and never asks the user.
 */
package kr.co.telbera.openrider.common.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

object PermissionUtil {

    /**
     * Returns false at the first permission not granted. An empty array returns true without
     * touching activity, while a null activity or array entry otherwise makes !! throw
     * NullPointerException.
     */
    fun checkPermission(activity: Activity?, strPermissions: Array<String?>): Boolean {
        for (permission in strPermissions) {
            if (ContextCompat.checkSelfPermission(
                    activity!!,
                    permission!!
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun checkPermissionStorage(activity: Activity?): Boolean {
        return checkPermission(
            activity, arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE))
    }

    fun checkPermissionAccessFineLocation(activity: Activity?): Boolean {
        return checkPermission(
            activity, arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION)
        )
    }

    fun checkPermissionAccessCoarseLocation(activity: Activity?): Boolean {
        return checkPermission(
            activity, arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION))
    }

    fun checkPermissionAccessBackgroundLocation(activity: Activity?): Boolean {
        return checkPermission(
            activity,
            arrayOf(
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
        )
    }

    fun checkPermissionCamera(activity: Activity?): Boolean {
        return checkPermission(
            activity,
            arrayOf(
                Manifest.permission.CAMERA )
        )
    }

    /**
     * BLUETOOTH_CONNECT and BLUETOOTH_SCAN exist only from Android 12 (API 31), so older versions
     * return true without checking. From Android 12, both must be granted.
     */
    fun checkPermissionBluetooth(activity: Activity?): Boolean {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                checkPermission(
                    activity,
                    arrayOf(
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.BLUETOOTH_SCAN
                    )
                )
            }
            else -> true
        }
    }
}
