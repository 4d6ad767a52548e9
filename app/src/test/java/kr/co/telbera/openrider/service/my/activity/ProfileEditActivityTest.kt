/*
 * Checks that saving the profile screen sends the edited nickname and weight, plus the picked
 * photo as a file part, and then stores the answer in preferences. Preferences are filled before
 * launch, and the photo path is set on the activity directly. The save click starts the upload,
 * and the test waits for the screen to finish before it reads the request log.
 */
package kr.co.telbera.openrider.service.my.activity

import android.graphics.Bitmap
import android.widget.EditText

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.waitFor

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProfileEditActivityTest {

    @get:Rule
    val folder = StubServerRule()

    @Test
    fun savingSendsTheChangesAndTheNewPhotoToProfile() {
        File(folder.root, "api").mkdirs()
        File(folder.root, "api/profile").writeText("""{"result":true,"profile":"/img/profile/new.jpg"}""")
        val profile = PreferenceUtilProfile(RuntimeEnvironment.getApplication())
        // uuid and name are stored through AesssUtil.encrypt, the same form in which the request's
        // nickName is read back below.
        profile.uuid = AesssUtil.encrypt("rider@example.com")
        profile.name = AesssUtil.encrypt("Rider")
        profile.weight = "70"
        profile.height = "175"

        val activity = Robolectric.buildActivity(ProfileEditActivity::class.java).setup().get()
        val photo = File(folder.root, "picked.jpg")
        // A 40 by 30 JPEG is written so the screen has a real image file to send.
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        activity.strProfileImagePath = photo.path
        activity.findViewById<EditText>(R.id.my_profile_et_nickname).setText("Fast Rider")
        WeightInputListener(activity).onClickTwo("68")
        activity.findViewById<android.view.View>(R.id.toolbar_save).performClick()

        waitFor { activity.isFinishing }
        // The screen also asks /v1/member/get/phone for the verified phone number.
        val request = File(folder.root, StubServer.LOG_NAME).readLines().map { it.split("\t") }.single { it[1] == "/api/profile" }
        val body = JSONObject(request[2])
        assertEquals("Fast Rider", AesssUtil.decrypt(body.getString("nickName")))
        assertEquals("68", body.getString("weight"))
        // Field 3 of the log line describes the file part; the message argument prints it if the
        // check fails.
        assertTrue(request[3], request[3].startsWith("profile="))
        // After the answer arrives, the weight and profileImg preferences hold the new values.
        assertEquals("68", profile.weight)
        assertEquals("/img/profile/new.jpg", profile.profileImg)
        // The uploaded photo is not kept in the cache.
        assertTrue(!photo.exists())
    }
}
