/*
 * Picks a bike type in the dialog the profile screen opens, then saves. The only request sent must
 * be /api/profile, carrying bikeType B02.
 */
package kr.co.telbera.openrider.service.mania.activity

import android.view.View
import android.view.ViewGroup

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.waitFor

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

import java.io.File

/** Mania profile: the fields picked on the screen go to the server with the save. */
@RunWith(RobolectricTestRunner::class)
class ManiaProfileUpdateActivityTest {

    @get:Rule
    val folder = StubServerRule()

    @Test
    fun aPickedBikeTypeIsSentWithTheSave() {
        val activity = Robolectric.buildActivity(ManiaProfileUpdateActivity::class.java).setup().get()

        // a MaterialRippleLayout hands its click listener to its child
        activity.findViewById<ViewGroup>(R.id.mania_profile_update_mrlayout_bike).getChildAt(0).performClick()
        // The dialog's option is clicked through the child of dialog_bike_mrlayout_2, the same way
        // as the bike row above.
        ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.dialog_bike_mrlayout_2).getChildAt(0).performClick()
        activity.findViewById<View>(R.id.mania_profile_update_bt_save).performClick()
        waitFor { activity.isFinishing }

        // single() also asserts the save was the screen's only request.
        val request = File(folder.root, StubServer.LOG_NAME).readLines().single().split("\t")
        assertEquals("/api/profile", request[1])
        assertEquals("B02", JSONObject(request[2]).getString("bikeType"))
    }
}
