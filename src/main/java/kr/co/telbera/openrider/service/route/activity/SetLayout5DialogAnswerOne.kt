/*
 * Handles a two-button dialog. The first button only dismisses it. The second opens
 * RouteSearchResultListActivity with the route and home/company flags set, then dismisses.
 */
package kr.co.telbera.openrider.service.route.activity

import android.content.DialogInterface
import android.content.Intent

import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwo

internal class SetLayout5DialogAnswerOne(
    private val dialog: DialogInterface,
    private val activity: RouteActivity
)
    : InterfaceDialogAnswerTwo {
    override fun onClickOne() {
        dialog.dismiss()
    }

    override fun onClickTwo() {
        val intent = Intent(activity, RouteSearchResultListActivity::class.java)
        intent.putExtra("isRouteActivity", true)
        intent.putExtra("isAddHomeCompany", true)
        // Passes 1 here, where SetLayout7DialogAnswerOne passes 2. The pick comes back to the
        // activity's onActivityResult under ROUTE_HOME_COMPANY.
        intent.putExtra("bookMarkHomeCompany", 1)
        activity.startActivityForResult(intent, OpenriderConstants.ActivityRequestCode.ROUTE_HOME_COMPANY)
        dialog.dismiss()
    }
}
