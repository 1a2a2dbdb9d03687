/*
 * Runs a bound service that hands the app's login id and password to another client over a
 * Messenger, in encrypted form. A client sends a message with what 1, a protocol_version and a
 * Base64 public key; the handler makes a fresh secret key, encrypts it with that public key,
 * encrypts the id and password with the secret key, writes all three to a private JSON file and
 * replies with the file's name. Each written name is recorded in the "keychain_manage" preferences
 * so that onCreate and onUnbind can delete those files. Subclasses supply the credentials through
 * createCredentialHandler.
 */
package com.m3.android.common.keychain

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.util.Base64
import org.json.JSONObject
import java.util.LinkedHashSet

abstract class KeyOwnerService : Service() {
    /**
     * Lazy, so the RequestHandler, and with it createCredentialHandler, is first built when onBind
     * runs; its no-argument Handler uses that thread's Looper.
     */
    private val messenger by lazy { Messenger(RequestHandler(this)) }
    /**
     * Its "files" string set lists every JSON file name this service has written.
     */
    private val managePref by lazy { getSharedPreferences("keychain_manage", Context.MODE_PRIVATE) }

    /**
     * A null from either fetch method makes the request reply with -1.
     */
    abstract class CredentialHandler {
        fun getId(): String? = fetchId()
        fun getPassword(): String? = fetchPassword()

        protected abstract fun fetchId(): String?
        protected abstract fun fetchPassword(): String?
    }

    private class RequestHandler(service: KeyOwnerService) : Handler() {
        private val appContext = service.applicationContext
        private val credentials = service.createCredentialHandler()
        private val managePref = service.managePref

        override fun handleMessage(msg: Message) {
            // Messages with any other what value are ignored and get no reply.
            if (msg.what == 1) handleRequest(msg.data, msg.replyTo)
        }

        /**
         * Reply codes: 1 with file_name on success, -2 for an unsupported protocol version, and -1
         * for a missing key, missing credentials or any exception.
         */
        private fun handleRequest(bundle: Bundle, messenger: Messenger) {
            try {
                val version = bundle.getInt("protocol_version", 0)
                // A bundle without protocol_version reads as 0, which is outside 1..1, so it gets
                // -2.
                if (version !in supportedProtocolVersions) {
                    messenger.send(Message.obtain(null, -2))
                    return
                }

                val publicKey = bundle.getString("public_key")
                if (publicKey == null) {
                    messenger.send(Message.obtain(null, -1))
                    return
                }

                // A new key is made for every request, so no two files share a secret key.
                val secretKey = KeyCrypto.generateSecretKey()

                val encSecretKey = KeyCrypto.let {
                    val rsaPublicKey = it.decodePublicKey(Base64.decode(publicKey, Base64.NO_WRAP))
                    it.encryptSecretKey(rsaPublicKey, secretKey.encoded)
                }

                val id = credentials.getId()
                val password = credentials.getPassword()

                // Both values must be present; one without the other still fails with -1.
                if (id == null || password == null) {
                    messenger.send(Message.obtain(null, -1))
                    return
                }

                val encId = KeyCrypto.encrypt(secretKey, id.toByteArray())
                val encPass = KeyCrypto.encrypt(secretKey, password.toByteArray())

                // The timestamp plus a random fraction keeps names from colliding, even between
                // requests in the same millisecond.
                val name = "keychain_${System.currentTimeMillis()}_${Math.random()}.json"
                appContext.openFileOutput(name, Context.MODE_PRIVATE).let {
                    val contents = JSONObject().also {
                        it.put("secret_key", encSecretKey)
                        it.put("id", encId)
                        it.put("password", encPass)
                    }
                    it.write(contents.toString().toByteArray())
                }

                // 取得したセットは変更してはいけないのでコピーする
                val files = LinkedHashSet<String>(managePref.getStringSet("files", LinkedHashSet()) ?: LinkedHashSet())
                // The name must be recorded, or deleteStoredFiles would never remove this file.
                files.add(name)
                managePref.edit().putStringSet("files", files).apply()

                messenger.send(Message.obtain(null, 1).also {
                    it.data = Bundle().apply { putString("file_name", name) }
                })
            } catch (e: Exception) {
                e.printStackTrace()
                messenger.send(Message.obtain(null, -1))
            }
        }
    }

    abstract fun createCredentialHandler(): CredentialHandler

    private fun deleteStoredFiles() {
        // Deletes every listed file; a name whose file is already gone makes deleteFile return
        // false and does nothing else.
        managePref.getStringSet("files", setOf())?.forEach { deleteFile(it) }
    }

    override fun onBind(intent: Intent): IBinder {
        return messenger.binder
    }

    override fun onCreate() {
        super.onCreate()
        // Removes files left behind by an earlier run before any client binds.
        deleteStoredFiles()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        deleteStoredFiles()
        // Returning true asks the system to call onRebind when a client binds again.
        return true
    }

    companion object {
        private val supportedProtocolVersions = 1..1
    }
}
