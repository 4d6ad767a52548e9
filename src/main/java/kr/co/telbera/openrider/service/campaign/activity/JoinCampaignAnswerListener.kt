/*
 * Implements the single-answer dialog callback; its onClick performs no action.
 */
package kr.co.telbera.openrider.service.campaign.activity

import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerOne

internal class JoinCampaignAnswerListener(): InterfaceDialogAnswerOne {

    override fun onClick() {

    }

}
