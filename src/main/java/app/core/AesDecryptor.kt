/*
 * Decrypts Base64 text with AES/CBC/PKCS5Padding, using a key the caller sets beforehand and a
 * fixed IV from the companion object. It returns the UTF-8 plaintext, or logs the failure and
 * returns null.
 */
package app.core

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import logging.AppLog

class AesDecryptor {

    var key: ByteArray? = null

    /**
     * テキストを復号します
     */
    fun decrypt(text: String): String? {
        // A null key throws here, outside the try, so it reaches the caller instead of becoming
        // null.
        val k = key ?: throw IllegalArgumentException("call setKeySource first")
        val secretKeySpec = SecretKeySpec(k, "AES") //Create secret keyspec
        return try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, IvParameterSpec(iv))
            cipher.doFinal(Base64.decode(text, Base64.DEFAULT))
                .toString(Charsets.UTF_8)
        } catch (e: Exception) {
            AppLog.logException(e)
            null
        }
    }

    /**
     * 初期化ベクター
     */
    companion object {
        private val iv = "/nA2mNC%@_8hHjPQ".toByteArray()
    }
}
