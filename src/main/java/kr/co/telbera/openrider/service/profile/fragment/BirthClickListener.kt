/*
 * Opens a date picker seeded from the fragment's nYear, nMonth and nDay, and hands the picked date
 * back to the fragment in three forms: a yyyyMMdd string, numbers, and layout text. The dialog
 * uses a ContextWrapper whose resources come from fragment.wrapResourcesFixDateDialogCrash.
 */
package kr.co.telbera.openrider.service.profile.fragment

import android.app.DatePickerDialog
import android.content.ContextWrapper
import android.content.res.Resources
import android.view.View

class BirthClickListener(private val fragment: MyProfileFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        try {
            val baseContext = fragment.activity!!
            val dateContext = object : ContextWrapper(baseContext) {
                private var wrappedResources: Resources? = null
                override fun getResources(): Resources {
                    // The wrapped resources are built on the first getResources call and cached,
                    // so later lookups reuse one instance.
                    if (wrappedResources == null) {
                        wrappedResources = fragment.wrapResourcesFixDateDialogCrash(super.getResources())
                    }
                    return wrappedResources!!
                }
            }

            DatePickerDialog(
                dateContext,
                { _, year, month, dayOfMonth ->
                    val strYear = year.toString()
                    // Picker months are zero-based, hence nMonth - 1 going in and month + 1 coming
                    // out: 5 Jan 1990 arrives as month 0, day 5, padded to "01" and "05", giving
                    // strBirth "19900105".
                    val strMonth = if ((month + 1) < 10) "0${month + 1}" else (month + 1).toString()
                    val strDay = if (dayOfMonth < 10) "0$dayOfMonth" else dayOfMonth.toString()
                    fragment.strBirth = strYear + strMonth + strDay
                    fragment.setBirth(year, month + 1, dayOfMonth)
                    fragment.setLayoutBirth(strYear, strMonth, strDay)
                },
                fragment.nYear,
                fragment.nMonth - 1,
                fragment.nDay
            ).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
