/*
 * Dialog callback whose second answer sets strRankPublic to "N" and redraws the rank layout, while
 * the first answer does nothing.
 */
package kr.co.telbera.openrider.service.profile.fragment

import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwo

class RankPublicCallback(
    private val fragment: MyProfileFragment
) : InterfaceDialogAnswerTwo {
    override fun onClickTwo() {
        fragment.strRankPublic = "N"
        fragment.setLayoutRank()
    }
    override fun onClickOne() {}
}
