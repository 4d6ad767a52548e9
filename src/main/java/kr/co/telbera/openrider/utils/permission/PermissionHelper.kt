/*
 * Wraps an Activity and defines string constants naming three permission outcomes: granted, denied
 * and explained.
 */
package kr.co.telbera.openrider.utils.permission

import android.app.Activity

class PermissionHelper(private val activity: Activity) {

    companion object {
        const val GRANTED = "GRANTED"
        const val DENIED = "DENIED"
        const val EXPLAINED = "EXPLAINED"
    }
}
