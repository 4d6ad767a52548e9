/*
 * Checks that MyProfileFragment uploads a picked profile photo to /api/profile/photo and saves the
 * returned image path in preferences. The fragment is added to a bare host activity. The photo's
 * file path is set on the fragment, and JobUpdateMyProfileImage is called directly in place of a
 * gallery pick.
 */
package kr.co.telbera.openrider.service.profile.fragment

import android.graphics.Bitmap

import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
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
import org.robolectric.RuntimeEnvironment

import java.io.File

@RunWith(RobolectricTestRunner::class)
class MyProfileFragmentTest {

    @get:Rule
    val folder = StubServerRule()

    @Test
    fun aPickedProfilePhotoIsUploadedToProfilePhoto() {
        File(folder.root, "api/profile").mkdirs()
        File(folder.root, "api/profile/photo").writeText("""{"result":true,"profile":"/img/profile/p42.jpg"}""")
        val profile = PreferenceUtilProfile(RuntimeEnvironment.getApplication())
        profile.uuid = AesssUtil.encrypt("rider@example.com")
        profile.name = AesssUtil.encrypt("Rider")

        val activity = Robolectric.buildActivity(BaseAppCompatActivity::class.java).setup().get()
        val fragment = MyProfileFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val photo = File(folder.root, "picked.jpg")
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        fragment.strProfileImagePath = photo.path
        fragment.JobUpdateMyProfileImage()

        // The wait ends once the answer's profile path is stored, which shows the upload's answer
        // was handled.
        waitFor { profile.profileImg == "/img/profile/p42.jpg" }
        val request = File(folder.root, StubServer.LOG_NAME).readLines().map { it.split("\t") }.single { it[1] == "/api/profile/photo" }
        assertEquals("/api/profile/photo", request[1])
        // The body's uuid equals the stored preference value as it stands, still in its encrypted
        // form.
        assertEquals(profile.uuid, JSONObject(request[2]).getString("uuid"))
        // The part record names the field "profile" and the file's own name, picked.jpg, without
        // its folder.
        assertEquals("profile=picked.jpg", request[3])
    }
}
