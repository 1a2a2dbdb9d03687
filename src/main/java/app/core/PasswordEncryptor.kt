package app.core

/**
 * Encrypts a login password with the server's RSA public key (DER bytes), as [encryptPassword]
 * does; an instance is handed to the auth repository.
 */
class PasswordEncryptor {
    fun encrypt(password: String, key: ByteArray): String = encryptPassword(password, key)
}
