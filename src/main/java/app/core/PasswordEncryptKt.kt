/*
 * Encrypts a password's UTF-8 bytes with an X.509-encoded RSA public key under OAEP with SHA-1
 * padding and returns the result as Base64 without line breaks.
 */
package app.core

import android.util.Base64
import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

fun encryptPassword(password: String, keyData: ByteArray): String {
    val keyFactory = KeyFactory.getInstance("RSA")
    val keySpecX509 = X509EncodedKeySpec(keyData)
    val pubKey = keyFactory.generatePublic(keySpecX509)

    val source = password.toByteArray(StandardCharsets.UTF_8)

    // The bytes are split into chunks of 245 - 31 = 214 bytes, and each chunk is encrypted by a
    // fresh cipher, so a 300-byte input gives two blocks concatenated in order. An empty password
    // gives no blocks and an empty string.
    val encrypted = source.toList()
        .chunked(245 - 31)
        .map {
            Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding")
                .apply {
                    init(Cipher.ENCRYPT_MODE, pubKey)
                }.doFinal(it.toByteArray())
        }.fold(ByteArray(0)) { acc, bytes ->
            acc + bytes
        }

    return Base64.encodeToString(
        encrypted,
        Base64.NO_WRAP
    )
}
