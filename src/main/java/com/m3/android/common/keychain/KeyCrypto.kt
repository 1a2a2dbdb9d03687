package com.m3.android.common.keychain

import android.util.Base64
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The crypto of the keychain exchange: the asking app sends an RSA public key, the owning app
 * answers with a fresh AES key wrapped in that public key and the credentials sealed with the AES
 * key. Every value that travels is Base64 (no line breaks).
 */
internal object KeyCrypto {
    private const val RSA = "RSA"
    private const val RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding"
    private const val AES = "AES"
    private const val AES_TRANSFORMATION = "AES/GCM/NoPadding"
    private const val RSA_KEY_SIZE = 2048
    private const val AES_KEY_SIZE = 256
    private const val IV_SIZE = 12
    private const val TAG_BITS = 128

    private val random = SecureRandom()

    fun generateKeyPair(): KeyPair =
        KeyPairGenerator.getInstance(RSA).apply { initialize(RSA_KEY_SIZE) }.generateKeyPair()

    fun generateSecretKey(): SecretKey =
        KeyGenerator.getInstance(AES).apply { init(AES_KEY_SIZE) }.generateKey()

    fun createSecretKey(encoded: ByteArray): SecretKey = SecretKeySpec(encoded, AES)

    fun decodePublicKey(encoded: ByteArray): PublicKey =
        KeyFactory.getInstance(RSA).generatePublic(X509EncodedKeySpec(encoded))

    /** Wraps the raw AES key with the asking app's public key. */
    fun encryptSecretKey(publicKey: PublicKey, secretKey: ByteArray): String {
        val cipher = Cipher.getInstance(RSA_TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        return encode(cipher.doFinal(secretKey))
    }

    fun decryptWithPrivateKey(privateKey: PrivateKey, encrypted: String): ByteArray {
        val cipher = Cipher.getInstance(RSA_TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, privateKey)
        return cipher.doFinal(decode(encrypted))
    }

    /** Seals data with the AES key; the random IV goes in front of the cipher text. */
    fun encrypt(secretKey: SecretKey, data: ByteArray): String {
        val iv = ByteArray(IV_SIZE).also(random::nextBytes)
        val cipher = Cipher.getInstance(AES_TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, GCMParameterSpec(TAG_BITS, iv))
        return encode(iv + cipher.doFinal(data))
    }

    fun decryptWithSecretKey(secretKey: SecretKey, encrypted: String): ByteArray {
        val bytes = decode(encrypted)
        val cipher = Cipher.getInstance(AES_TRANSFORMATION)
        cipher.init(
            Cipher.DECRYPT_MODE,
            secretKey,
            GCMParameterSpec(TAG_BITS, bytes, 0, IV_SIZE),
        )
        return cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE)
    }

    private fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

    private fun decode(text: String): ByteArray = Base64.decode(text, Base64.NO_WRAP)
}
