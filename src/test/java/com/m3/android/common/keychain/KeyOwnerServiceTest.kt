/*
 * Drives a KeyOwnerService subclass that has fixed credentials through its Messenger binding, the
 * same way a client app would. request builds and binds a new service, sends it message 1 with the
 * given Bundle and a reply Messenger, idles the main looper so both the request and the reply are
 * handled, and returns the one reply. The first test decrypts the file named in a successful reply
 * using the private key of the pair it sent. The second test checks the refusal codes.
 */
package com.m3.android.common.keychain

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.util.Base64
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KeyOwnerServiceTest {

    /**
     * Fixed credentials let the test compare what it decrypts. Key exchange and file writing stay
     * with the KeyOwnerService base class.
     */
    class OwnerService : KeyOwnerService() {
        override fun createCredentialHandler() = object : CredentialHandler() {
            override fun fetchId() = "doctor01"
            override fun fetchPassword() = "s3cret"
        }
    }

    private val replies = mutableListOf<Message>()
    /**
     * Replies are handled on the main looper, which this test advances by hand.
     */
    private val replyTo = Messenger(object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Message.obtain(msg) copies the reply because the looper recycles the original once
            // handleMessage returns.
            replies += Message.obtain(msg)
        }
    })

    private fun request(data: Bundle): Message {
        // Each request gets a new service, created through Robolectric's lifecycle so that
        // onCreate has run before onBind.
        val service = Robolectric.buildService(OwnerService::class.java).create().get()
        val messenger = Messenger(service.onBind(Intent("com.m3.android.common.keychain.ACTION_KEY_CHAIN")))
        // The service answers message 1, and replyTo is where its answer goes.
        messenger.send(Message.obtain(null, 1).also {
            it.data = data
            it.replyTo = replyTo
        })
        // Runs the queued request and then the reply. Without this, replies would still be empty.
        shadowOf(Looper.getMainLooper()).idle()
        // single fails if the service answered zero times or more than once.
        return replies.single()
    }

    @Test
    fun answersWithAFileOnlyTheAskingKeyCanOpen() {
        val keyPair = KeyCrypto.generateKeyPair()
        val reply = request(Bundle().apply {
            putString("public_key", Base64.encodeToString(keyPair.public.encoded, Base64.NO_WRAP))
            putInt("protocol_version", 1)
        })

        assertEquals(1, reply.what)
        val fileName = reply.data.getString("file_name")!!
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        val json = JSONObject(context.openFileInput(fileName).use { it.readBytes().decodeToString() })
        // The secret key in the file was encrypted with the public key sent in the request, so
        // only the private key held here can recover it. The id and password in the file were
        // encrypted with that secret key.
        val secretKey = KeyCrypto.createSecretKey(
            KeyCrypto.decryptWithPrivateKey(keyPair.private, json.getString("secret_key")),
        )
        assertEquals("doctor01", KeyCrypto.decryptWithSecretKey(secretKey, json.getString("id")).decodeToString())
        assertEquals("s3cret", KeyCrypto.decryptWithSecretKey(secretKey, json.getString("password")).decodeToString())
    }

    @Test
    fun refusesAnUnknownProtocolAndARequestWithoutKey() {
        // Version 2 with no public key gives -2 rather than -1, so the version is checked before
        // the key.
        assertEquals(-2, request(Bundle().apply { putInt("protocol_version", 2) }).what)
        // replies lasts for the whole test, so without clearing it single would also see the first
        // reply.
        replies.clear()
        assertEquals(-1, request(Bundle().apply { putInt("protocol_version", 1) }).what)
    }
}
