package kr.co.telbera.openrider.service.my.activity

import android.content.ContextWrapper
import android.content.res.Resources

// Context whose resources are wrapped to avoid the date dialog format crash
class DateDialogContext (private val activity: ProfileEditActivity) : ContextWrapper
    (activity) {
    var wrappedResources: Resources? = null

    // Builds the wrapped resources on first call only and reuses them after that. Setting
    // wrappedResources to null forces a rebuild.
    override fun getResources(): Resources {
        if (wrappedResources == null) {
            val res = super.getResources()
            wrappedResources = activity.wrapResourcesFixDateDialogCrash(res)
        }
        return wrappedResources!!
    }
}
