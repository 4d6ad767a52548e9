/*
 * Robolectric tests of MainActivity's navigation drawer, each building the activity fresh with the
 * stub server rule in place. The first checks the menu's item ids and that the item at position 1
 * puts MainFragment in the main container. The second stores the profile's mania flag before the
 * activity is built, opens the menu item with id 8, and drives the premium rank dialog through to
 * its OK button. Each menu click is followed by idling the main looper, so queued fragment
 * transactions run before the asserts.
 */
package kr.co.telbera.openrider.service.main.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.service.main.fragment.MainFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityDrawerTest {

    @get:Rule
    val server = StubServerRule()

    @Test
    fun theDrawerListsEverySectionAndItsHomeOpens() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val menu = activity.findViewById<ListView>(R.id.navigationview_lv_menu)
        // The adapter must hold fourteen items whose ids run 0 to 13 in position order, so an
        // added, removed or reordered drawer entry fails here.
        assertEquals((0..13).toList(), (0 until menu.adapter.count).map { menu.adapter.getItemId(it).toInt() })

        menu.performItemClick(null, 1, menu.adapter.getItemId(1))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.main_flayout_fragment) is MainFragment)
    }

    @Test
    fun aPremiumRankFilterTapTurnsItOn() {
        val profile = PreferenceUtilProfile(RuntimeEnvironment.getApplication())
        profile.mania = "Y"
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val menu = activity.findViewById<ListView>(R.id.navigationview_lv_menu)
        // The position is looked up by id instead of being assumed, so the tap still reaches item
        // 8 if entries move; the same id 8 is passed as the click's id.
        menu.performItemClick(null, (0 until menu.adapter.count).first { menu.adapter.getItemId(it) == 8L }, 8)
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<View>(R.id.actionbar_fragment_ib_menu_rank_premium).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // a MaterialRippleLayout hands its click listener to its child, the row's check box
        dialog.findViewById<ViewGroup>(R.id.dialog_rank_premium_mrlayout_age).getChildAt(0).performClick()
        dialog.findViewById<View>(R.id.dialog_rank_premium_bt_ok).performClick()
        // This reads through the PreferenceUtilProfile made before the activity existed, so the OK
        // button must have written the age filter to preferences.
        assertTrue(profile.isPremiumRankAge)
    }
}
