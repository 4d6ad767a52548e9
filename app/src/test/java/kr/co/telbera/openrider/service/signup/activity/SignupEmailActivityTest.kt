/*
 * Fills in the email signup form, taps the signup button, and checks the /api/register request and
 * what the screen keeps from the stub's answer.
 */
package kr.co.telbera.openrider.service.signup.activity

import android.app.Activity
import android.widget.Button
import android.widget.EditText

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.AesssUtil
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

@RunWith(RobolectricTestRunner::class)
class SignupEmailActivityTest {

    @get:Rule
    val folder = StubServerRule()

    @Test
    fun anEmailSignupPostsRegisterWithTheEncryptedPassword() {
        File(folder.root, "api").mkdirs()
        File(folder.root, "api/register").writeText("""{"result":true,"seq":"77","loginToken":"token-1"}""")
        val activity = Robolectric.buildActivity(SignupEmailActivity::class.java).setup().get()
        // The address is typed in mixed case, but the expected uuid encrypts the lower-cased form,
        // so the screen must lower-case the address before encrypting it.
        activity.findViewById<EditText>(R.id.signup_email_et_email).setText("Rider@Example.com")
        activity.findViewById<EditText>(R.id.signup_email_et_password).setText("abcd123!")
        activity.findViewById<EditText>(R.id.signup_email_et_password_check).setText("abcd123!")
        activity.findViewById<EditText>(R.id.signup_email_et_nick_name).setText("rider")

        activity.findViewById<Button>(R.id.signup_email_bt_login_signup).performClick()
        // Finishing marks that the answer was handled; the log, the result code and the profile
        // are read only after that.
        waitFor { activity.isFinishing }

        val request = File(folder.root, StubServer.LOG_NAME).readLines().map { it.split("\t") }.single()
        assertEquals("/api/register", request[1])
        val body = JSONObject(request[2])
        // The expected values are built with AesssUtil.encrypt, so these match only if the same
        // input encrypts to the same output on each call.
        assertEquals(AesssUtil.encrypt("abcd123!"), body.getString("uuidToken"))
        assertEquals(AesssUtil.encrypt("rider@example.com"), body.getString("uuid"))
        assertEquals("O", body.getString("channel"))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // "77" and "token-1" are the seq and loginToken from the stub's register answer.
        assertEquals("77", PreferenceUtilProfile(activity).seq)
        assertEquals("token-1", PreferenceUtilProfile(activity).loginToken)
    }
}
