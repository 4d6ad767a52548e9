/*
 * Robolectric check of the sponsor screen's tip item in a bare FragmentActivity: the fragment is
 * attached and the coffee item is tapped, then the test reads the price label, the
 * started-activity queue and the stored sponsor flag.
 */
package kr.co.telbera.openrider.service.sponsor.fragment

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

/** Tips: with no Play billing on the phone the items have no price, a tap buys nothing and the rider is no sponsor. */
@RunWith(RobolectricTestRunner::class)
class SponsorFragmentTest {

    @Test
    fun withoutPlayBillingNoTipIsBought() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, SponsorFragment.newInstance()).commitNow()
        // Runs the tasks queued on the main looper while the fragment started, so its views are
        // settled before the tap.
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<View>(R.id.sponsor_mlayout_item_coffee).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("", activity.findViewById<TextView>(R.id.sponsor_tv_item_price_coffee).text.toString())
        // Null means the tap opened no other screen.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("N", PreferenceUtilProfile(activity).sponsor)
    }
}
