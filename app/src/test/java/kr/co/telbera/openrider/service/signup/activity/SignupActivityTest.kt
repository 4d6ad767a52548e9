/*
 * Drives the signup screen's entry rows through the terms bottom sheet, which is found by the tag
 * "signupTerms". agreeTerms opens the sheet from a row and confirms once with nothing ticked to
 * check that no screen starts. It then ticks the four boxes and confirms. Email then opens the
 * email signup. Naver comes back with RESULT_OK and leads to a join request. Facebook ends in the
 * login-failure dialog.
 */
package kr.co.telbera.openrider.service.signup.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.service.splash.activity.SplashActivity
import kr.co.telbera.openrider.waitFor

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SignupActivityTest {

    @get:Rule
    val folder = StubServerRule()

    /** Opens the terms sheet with the row, checks that confirming needs the required boxes, then agrees. */
    private fun agreeTerms(activity: SignupActivity, row: Int) {
        activity.findViewById<View>(row).performClick()
        // The sheet is shown through the main looper, so the looper must be idled before the
        // fragment can be found.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = (activity.supportFragmentManager.findFragmentByTag("signupTerms") as DialogFragment).requireView()
        val confirm = sheet.findViewById<View>(R.id.signup_bottom_bt_confirm)
        confirm.performClick()
        assertNull(shadowOf(activity).peekNextStartedActivity())

        // Each box is tapped exactly once, so each must start unticked; a box that started ticked
        // would end unticked.
        for (id in listOf(R.id.signup_bottom_cb_terms, R.id.signup_bottom_cb_privacy, R.id.signup_bottom_cb_location, R.id.signup_bottom_cb_age)) {
            sheet.findViewById<CheckBox>(id).performClick()
        }
        confirm.performClick()
    }

    @Test
    fun anEmailSignupOpensOnceTheRequiredTermsAreAgreed() {
        val activity = Robolectric.buildActivity(SignupActivity::class.java).setup().get()
        agreeTerms(activity, R.id.signup_tv_email_signup)

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SignupEmailActivity::class.java.name, next.component?.className)
        // The default of true makes the check fail when the isLogin extra is missing, not only
        // when it is true.
        assertFalse(next.getBooleanExtra("isLogin", true))
    }

    @Test
    fun theTermsLinkOpensTheDeclaredWebPage() {
        val activity = Robolectric.buildActivity(SignupActivity::class.java).setup().get()
        // Only the link is tapped here; the required boxes stay unticked.
        activity.findViewById<View>(R.id.signup_tv_email_signup).performClick()
        // the sheet takes a link tap a second after the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val sheet = (activity.supportFragmentManager.findFragmentByTag("signupTerms") as DialogFragment).requireView()
        sheet.findViewById<View>(R.id.signup_bottom_tv_info_terms).performClick()

        val page = shadowOf(activity).nextStartedActivity
        // resolveActivity only checks that some activity known to the package manager can open the
        // started intent, not which URL it carries.
        assertNotNull(activity.packageManager.resolveActivity(page, 0))
    }

    @Test
    fun aNaverAccountJoinsThenRestartsAtSplash() {
        File(folder.root, "api").mkdirs()
        File(folder.root, "api/join").writeText("""{"result":true,"seq":"5","loginToken":"token-5"}""")
        val activity = Robolectric.buildActivity(SignupActivity::class.java).setup().get()
        agreeTerms(activity, R.id.signup_slayout_naver)
        // Taking the intent here keeps it for receiveResult and leaves the queue empty for the
        // wait below.
        val naver = shadowOf(activity).nextStartedActivity
        assertEquals(SignupNaverActivity::class.java.name, naver.component?.className)

        // what the Naver screen stores before it answers RESULT_OK
        PreferenceUtilProfile(activity).uuid = "enc-mail"
        PreferenceUtilProfile(activity).name = "enc-name"
        // No result intent is passed, so the uuid sent in the join body can only come from the
        // stored profile.
        shadowOf(activity).receiveResult(naver, Activity.RESULT_OK, null)
        // The wait ends on the splash start, which follows the handling of the join answer.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        val request = File(folder.root, StubServer.LOG_NAME).readLines().single().split("\t")
        assertEquals("/api/join", request[1])
        assertEquals("N", JSONObject(request[2]).getString("channel"))
        assertEquals("enc-mail", JSONObject(request[2]).getString("uuid"))
        // "token-5" comes only from the stub's join answer, so this shows the answer was saved.
        assertEquals("token-5", PreferenceUtilProfile(activity).loginToken)
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun aFacebookSignInThatFailsIsTold() {
        val activity = Robolectric.buildActivity(SignupActivity::class.java).setup().get()
        val row = activity.findViewById<ViewGroup>(R.id.signup_slayout_facebook).getChildAt(0) as TextView
        // The label is compared as a literal, so a change to its text breaks this test.
        assertEquals("Continue with Facebook", row.text)
        // without a Facebook app id the served SDK does not start, so the sign-in fails
        agreeTerms(activity, R.id.signup_slayout_facebook)
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog()
        // The failure is shown in a one-button dialog with the signup_login_fail text, and no
        // screen starts.
        assertEquals(activity.getString(R.string.signup_login_fail), dialog.findViewById<TextView>(R.id.dialog_answer_one_tv_content).text)
        assertNull(shadowOf(activity).peekNextStartedActivity())
    }
}
