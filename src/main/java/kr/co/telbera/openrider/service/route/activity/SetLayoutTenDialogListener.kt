/*
 * Listener whose second button runs activity.getGeocoding for the activity's current
 * nEditTextIndex; the first button does nothing, and exceptions are only printed.
 */
package kr.co.telbera.openrider.service.route.activity

import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwo

class SetLayoutTenDialogListener(val activity: RouteSearchResultListActivity) : InterfaceDialogAnswerTwo {

    override fun onClickOne() {

    }

    override fun onClickTwo() {
        try {
            activity.getGeocoding(activity.nEditTextIndex)

        } catch (e : Exception) {
            e.printStackTrace()
        }
    }
}
