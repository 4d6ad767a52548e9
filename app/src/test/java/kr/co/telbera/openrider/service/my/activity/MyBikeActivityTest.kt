/*
 * Checks that the stored bike loads into the screen and that an edited model is saved with the
 * right fields. The bike row's BRAND_SEQ 7 is matched to its name in bikeBrandInfo, and the screen
 * also stores BIKE_TYPE in the profile preferences. After the edit, the save button sends a second
 * request whose body carries the new model, the brand seq and the uuid set before launch.
 */
package kr.co.telbera.openrider.service.my.activity

import android.widget.TextView

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.waitFor

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import java.io.File

@RunWith(RobolectricTestRunner::class)
class MyBikeActivityTest {

    @get:Rule
    val folder = StubServerRule()

    @Test
    fun theStoredBikeIsShownAndAnEditedModelIsSaved() {
        File(folder.root, "api/profile").mkdirs()
        File(folder.root, "api/profile/myBike").writeText("""{"result":true,
            "bikeBrandInfo":[{"BRAND_SEQ":"3","NAME":"Alpha Cycles"},{"BRAND_SEQ":"7","NAME":"Beta Bikes"}],
            "list":[{"BIKE_TYPE":"R","BIKE_SERIAL_NUMBER":"WTU123","BRAND_SEQ":"7","MODEL":"Sprint 9"}]}""")
        val profile = PreferenceUtilProfile(RuntimeEnvironment.getApplication())
        // The uuid is set before the activity starts, so the save request can carry it.
        profile.uuid = "uuid-1"

        val activity = Robolectric.buildActivity(MyBikeActivity::class.java).setup().get()
        val tvModel = activity.findViewById<TextView>(R.id.my_bike_tv_my_bike_model)
        waitFor { tvModel.text == "Sprint 9" }
        // BRAND_SEQ 7 matches "Beta Bikes" and not the first brand in the list, so the name is
        // looked up by seq, not by position.
        assertEquals("Beta Bikes", activity.findViewById<TextView>(R.id.my_bike_tv_my_bike_brand).text)
        assertEquals("WTU123", activity.findViewById<TextView>(R.id.my_bike_tv_bike_number).text)
        assertEquals("R", profile.bike)

        // The model is changed through MyBikeModelInputListener.onClickTwo rather than through the
        // screen's own input views.
        MyBikeModelInputListener(activity).onClickTwo("Sprint 10")
        activity.findViewById<android.view.View>(R.id.my_bike_bt_my_bike_save).performClick()
        // Two log lines mean the load request and then the save request, so index 1 is the save.
        waitFor { File(folder.root, StubServer.LOG_NAME).readLines().size == 2 }

        val request = File(folder.root, StubServer.LOG_NAME).readLines()[1].split("\t")
        assertEquals("/api/profile/myBike/save", request[1])
        val body = JSONObject(request[2])
        assertEquals("Sprint 10", body.getString("model"))
        assertEquals("7", body.getString("brandSeq"))
        assertEquals("uuid-1", body.getString("uuid"))
    }
}
