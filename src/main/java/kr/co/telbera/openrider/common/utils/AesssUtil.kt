package kr.co.telbera.openrider.common.utils

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The app's cipher for user data (uuid, nick names, birth date, search keywords): AES/CBC with
 * PKCS5 padding, carried as Base64 text. The IV is fixed, so one text always gives one
 * ciphertext, which the encrypted keyword searches rely on. The key is no secret: it is derived
 * from the package name.
 */
object AesssUtil {

    /**
     * The 32 bytes of SHA-256 are split: the first 16 are the AES-128 key and the last 16 the IV.
     */
    private val keyBytes = MessageDigest.getInstance("SHA-256").digest("kr.co.telbera.openrider".toByteArray())

    /**
     * Each call gets a new Cipher, so calls never share cipher state.
     */
    private fun cipher(mode: Int) = Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
        init(mode, SecretKeySpec(keyBytes, 0, 16, "AES"), IvParameterSpec(keyBytes, 16, 16))
    }

    @JvmStatic
    fun encrypt(str: String?): String =
        Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(str!!.toByteArray()), Base64.NO_WRAP)

    /**
     * "" gives "" (an absent preference). A value that is not ciphertext of encrypt() throws, and
     * the callers' catch keeps the previous text or their default.
     */
    @JvmStatic
    fun decrypt(str: String?): String =
        String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(str, Base64.NO_WRAP)))
}
