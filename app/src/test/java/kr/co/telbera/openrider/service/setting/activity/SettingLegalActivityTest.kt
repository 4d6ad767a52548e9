/*
 * Taps the terms row of the legal settings screen and checks the web-view screen it starts and the
 * URL it passes.
 */
package kr.co.telbera.openrider.service.setting.activity

import android.view.ViewGroup

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.service.my.activity.CenterLegalWebviewActivity

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingLegalActivityTest {

    @Test
    fun theTermsRowOpensItsPage() {
        val activity = Robolectric.buildActivity(SettingLegalActivity::class.java).setup().get()
        // a MaterialRippleLayout hands its click listener to its child
        activity.findViewById<ViewGroup>(R.id.setting_legal_mrlayout_terms).getChildAt(0).performClick()

        val page = shadowOf(activity).nextStartedActivity
        assertEquals(CenterLegalWebviewActivity::class.java.name, page.component?.className)
        // The URL is compared with OpenriderConstants.AppUrl.Legal.terms() rather than a literal,
        // so the test follows that constant and only checks that the legalUrl extra carries it.
        assertEquals(OpenriderConstants.AppUrl.Legal.terms(), page.getStringExtra("legalUrl"))
    }
}
