/*
 * Checks PreferenceUtil's encrypted uuid and AesssUtil.decrypt. The stored uuid differs from the
 * plain text, but getDecUuid returns the original. An absent name entry decrypts to "". Decrypting
 * text that was never encrypted throws.
 */
package kr.co.telbera.openrider.common.utils

import android.app.Application
import kr.co.telbera.openrider.common.preference.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AesssUtilTest {

    @Test
    fun encryptedUuidIsStoredAsCiphertextAndReadBackPlain() {
        val context = RuntimeEnvironment.getApplication()
        PreferenceUtil.setEncUuid(context, "rider@example.com")

        assertNotEquals("rider@example.com", PreferenceUtil.getEncUuid(context))
        assertEquals("rider@example.com", PreferenceUtil.getDecUuid(context))
        // an absent entry decrypts to ""
        assertEquals("", PreferenceUtil.getDecName(context))
    }

    @Test
    fun plainTextIsNoCiphertext() {
        // Any Exception type passes.
        assertThrows(Exception::class.java) { AesssUtil.decrypt("nickname") }
    }
}
