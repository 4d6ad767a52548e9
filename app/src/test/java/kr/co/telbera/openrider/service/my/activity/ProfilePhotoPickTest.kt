/*
 * Checks that a photo picked from the gallery is shown and uploaded, on the profile edit screen
 * and on the bike screen. Each test opens the photo dialog by clicking an image view.
 * pickFromGallery then plays the gallery's part: it picks the dialog's first item, inserts a
 * media-store row, registers the picture's bytes for that row and returns the row as the pick
 * result. The request log is read through requests, which copes with a log that does not exist
 * yet.
 */
package kr.co.telbera.openrider.service.my.activity

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.StubServerRule
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.waitFor

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

import java.io.File

/** A photo picked from the gallery on the profile and bike screens is shown and sent. */
@RunWith(RobolectricTestRunner::class)
class ProfilePhotoPickTest {

    @get:Rule
    val folder = StubServerRule()

    /**
     * Returns each logged request split on tabs, or an empty list while the log file is missing,
     * so waitFor conditions can call it before any request has been made.
     */
    private fun requests() = File(folder.root, StubServer.LOG_NAME).let { if (it.exists()) it.readLines().map { l -> l.split("\t") } else emptyList() }

    /** Chooses the gallery in the photo dialog and answers as a gallery does: with the picture's media-store entry
     * (the row getOrientation reads). */
    private fun pickFromGallery(activity: Activity) {
        // Item 0 of the latest dialog must be the gallery choice, because its click has to start
        // an ACTION_PICK for result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "ride.jpg")
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        // insert returns the new row's content URI; the double-bang fails the test right here if
        // the insert gave null.
        val picture = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        val photo = File(folder.root, "ride.jpg")
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // the picture's bytes, as the device's storage gives them for the entry
        shadowOf(activity.contentResolver).registerInputStreamSupplier(picture) { photo.inputStream() }
        // receiveResult delivers RESULT_OK with the row's URI to the activity, as a gallery
        // returning would.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture))
        // Idling the main looper runs the work the result posted before the caller checks the
        // views.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aProfilePhotoIsPickedShownAndSent() {
        val profile = PreferenceUtilProfile(RuntimeEnvironment.getApplication())
        profile.uuid = AesssUtil.encrypt("rider@example.com")
        profile.name = AesssUtil.encrypt("Rider")
        val activity = Robolectric.buildActivity(ProfileEditActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.my_profile_iv_profile_edit).performClick()
        pickFromGallery(activity)
        // A non-null drawable shows that the picked picture reached the profile image view.
        assertNotNull(activity.findViewById<ImageView>(R.id.my_profile_iv_profile).drawable)

        activity.findViewById<View>(R.id.toolbar_save).performClick()
        waitFor { requests().any { it[1] == "/api/profile" } }
        // On this screen the file part is named "profile"; the bike screen below names it "bike".
        assertTrue(requests().single { it[1] == "/api/profile" }[3].startsWith("profile="))
    }

    @Test
    fun aBikePhotoIsPickedAndSent() {
        PreferenceUtilProfile(RuntimeEnvironment.getApplication()).uuid = "uuid-1"
        val activity = Robolectric.buildActivity(MyBikeActivity::class.java).setup().get()
        // The empty-photo view opens the same photo dialog, and no save click follows, so the
        // upload must go out after the pick alone.
        activity.findViewById<View>(R.id.my_bike_iv_my_bike_photo_empty).performClick()
        pickFromGallery(activity)

        waitFor { requests().any { it[1] == "/api/profile/myBike/photo" } }
        val upload = requests().single { it[1] == "/api/profile/myBike/photo" }
        assertTrue(upload[3].startsWith("bike="))
    }
}
