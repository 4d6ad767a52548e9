/*
 * Tests ManiaRedeemCodeActivity against the stub server. A canned coupon answer is written, a
 * twelve-character code is typed and submitted, and the test waits for the activity to finish. It
 * then checks the result code, the mania flag and end date stored in the profile, and the single
 * logged request.
 */
package kr.co.telbera.openrider.service.mania.activity

import android.app.Activity
import android.view.View
import android.widget.EditText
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
import org.robolectric.Shadows.shadowOf

import java.io.File

/** Mania redeem code: a 12-character code accepted by the server makes the rider mania until its end date. */
@RunWith(RobolectricTestRunner::class)
class ManiaRedeemCodeActivityTest {

    @get:Rule
    val folder = StubServerRule()

    @Test
    fun anAcceptedCodeMakesTheRiderMania() {
        File(folder.root, "api").mkdirs()
        // maniaInfo gives mania "Y" and an end date, and the profile must hold both exactly as
        // written here.
        File(folder.root, "api/coupon").writeText("""{"result":true,"maniaInfo":[{"mania":"Y","endDt":"2027-03-01"}]}""")
        val activity = Robolectric.buildActivity(ManiaRedeemCodeActivity::class.java).setup().get()

        activity.findViewById<EditText>(R.id.mania_redeem_code_et_code).setText("ABCD1234EFGH")
        // Index 11 of "ABCD1234EFGH" is "H", so the twelfth box shows the code's last character.
        assertEquals("H", activity.findViewById<TextView>(R.id.mania_redeem_code_tv_code_11).text)
        activity.findViewById<View>(R.id.mania_redeem_code_bt).performClick()
        waitFor { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val profile = PreferenceUtilProfile(activity)
        assertEquals("Y", profile.mania)
        assertEquals("2027-03-01", profile.maniaEndDt)
        // Exactly one request must be logged; its tab-separated fields give the path at index 1
        // and the JSON body at index 2.
        val request = File(folder.root, StubServer.LOG_NAME).readLines().single().split("\t")
        assertEquals("/api/coupon", request[1])
        assertEquals("ABCD1234EFGH", JSONObject(request[2]).getString("couponCode"))
    }
}
