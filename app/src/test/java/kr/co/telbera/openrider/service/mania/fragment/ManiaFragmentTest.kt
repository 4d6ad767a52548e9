/*
 * Hosts ManiaFragment in a bare FragmentActivity with no stub server and no billing setup, so no
 * subscription product is found. The test checks that the price is empty, taps the subscription
 * row, and expects the fixed toast, no started activity, and the profile's mania flag still "N".
 */
package kr.co.telbera.openrider.service.mania.fragment

import android.os.Looper
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Mania: with the billing library finding no Play billing and no purchase, the rider stays unpaid and a tap on the subscription finds no product. */
@RunWith(RobolectricTestRunner::class)
class ManiaFragmentTest {

    @Test
    fun withNoPurchaseTheRiderStaysUnpaid() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, and idling the looper lets any work it
        // posted run before the asserts.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ManiaFragment.newInstance()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        // With no product found, the price text stays empty.
        assertEquals("", activity.findViewById<TextView>(R.id.mania_tv_subscription_price).text.toString())
        activity.findViewById<View>(R.id.mania_rlayout_subscription).performClick()

        // The toast is compared as exact text, so a change to the fragment's message has to be
        // mirrored here.
        assertEquals("\uc0c1\ud488\uc744 \ucc3e\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("N", PreferenceUtilProfile(activity).mania)
    }
}
