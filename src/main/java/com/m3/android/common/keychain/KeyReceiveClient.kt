/*
 * Fetches an id and password from another installed app that exposes a bound service for the
 * keychain action and is signed with the same key as this app. The suspend obtainCredentials
 * queries the matching services and tries each in turn through bindAndObtainCredentials. That
 * method binds and, once connected, sendRequestMessage sends a Messenger request carrying this
 * client's public key. The reply names a file in the service package's files, which
 * decryptCredentials reads and decrypts. The lazily made keyPair is shared by these steps, so the
 * reply must be decrypted by the same client instance that sent the request.
 */
package com.m3.android.common.keychain

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.util.Base64
import java.io.FileInputStream
import java.nio.charset.Charset
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

class KeyReceiveClient(private val context: Context) {

    /**
     * Generated on the first request and kept for the client's lifetime. The public half goes out
     * in each request and the private half decrypts the reply.
     */
    private val keyPair by lazy { KeyCrypto.generateKeyPair() }

    /**
     * Callback form of the suspend version below. It runs on GlobalScope and calls exactly one of
     * the two callbacks on the main thread, with onFailed called when the result is null.
     */
    fun obtainCredentials(onSuccess: (String, String) -> Unit, onFailed: () -> Unit) {
        GlobalScope.launch {
            val data = obtainCredentials()
            launch(Dispatchers.Main) {
                data?.let { (id, password) -> onSuccess(id, password) } ?: onFailed()
            }
        }
    }

    suspend fun obtainCredentials(): Pair<String, String>? {
        val intent = Intent("com.m3.android.common.keychain.ACTION_KEY_CHAIN")
        val discoveryList = context.packageManager.queryIntentServices(intent, 0)
            // Only an app signed with this app's key may hand over credentials.
            .filter { context.packageManager.checkSignatures(context.packageName, it.serviceInfo.packageName) == PackageManager.SIGNATURE_MATCH }

        // Services are tried in the order the package manager returned them, and the first one
        // that yields credentials wins. Any exception moves on to the next service, and an empty
        // or fully failing list gives null.
        discoveryList.forEach { info ->
            val componentName = ComponentName(info.serviceInfo.packageName, info.serviceInfo.name)
            try {
                return bindAndObtainCredentials(componentName)
            } catch (t: Throwable) { /* Try next package */
            }
        }

        return null
    }

    private suspend fun bindAndObtainCredentials(componentName: ComponentName): Pair<String, String> {
        return suspendCoroutine { continuation ->
            val connection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName, service: IBinder) {
                    val serviceConnection = this
                    GlobalScope.launch(Dispatchers.Main) {
                        try {
                            val data =
                                sendRequestMessage(Messenger(service), name)
                            continuation.resume(data)
                        } catch (t: Throwable) {
                            continuation.resumeWithException(t)
                        }
                        // Unbinding happens after the result or error is delivered, so the
                        // connection is released in both cases.
                        context.unbindService(serviceConnection)
                    }
                }

                override fun onServiceDisconnected(name: ComponentName) {
                    context.unbindService(this)
                    continuation.resumeWithException(IllegalStateException("Service disconnected"))
                }
            }
            // The bind call runs on the main thread, and the calling thread blocks until it
            // returns.
            val isBound = runBlocking(Dispatchers.Main) {
                val intent = Intent("com.m3.android.common.keychain.ACTION_KEY_CHAIN")
                intent.component = componentName
                context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
            }
            // When bindService returns false, no connection callback will follow, so the coroutine
            // has to be resumed here or it would wait forever.
            if (!isBound) {
                continuation.resumeWithException(IllegalStateException("Can't connect to service"))
            }
        }
    }

    private suspend fun sendRequestMessage(
        messenger: Messenger, componentName: ComponentName
    ): Pair<String, String> {
        return suspendCoroutine { continuation ->
            val message = Message.obtain(null, 1)
            val bundle = Bundle()
            bundle.putString(
                "public_key",
                Base64.encodeToString(keyPair.public.encoded, Base64.NO_WRAP)
            )
            bundle.putInt("protocol_version", 1)
            message.data = bundle
            message.replyTo = Messenger(
                CallbackHandler(
                    { data ->
                        try {
                            // The reply carries only a file name. The file is opened from the
                            // service package's own files through a restricted package context.
                            val fileName = data.getString("file_name")
                            val packageContext = context.createPackageContext(
                                componentName.packageName, Context.CONTEXT_RESTRICTED
                            )
                            val inputStream = packageContext.openFileInput(fileName)
                            continuation.resume(decryptCredentials(inputStream))
                        } catch (t: Throwable) {
                            continuation.resumeWithException(t)
                        }
                    },
                    { continuation.resumeWithException(IllegalStateException("Failed to receive credentials")) }
                )
            )
            messenger.send(message)
        }
    }

    /**
     * The file is JSON with three strings: secret_key, encrypted with this client's public key,
     * and id and password, each encrypted with that secret key. The decrypted bytes are decoded
     * with the default charset.
     */
    private fun decryptCredentials(inputStream: FileInputStream): Pair<String, String> {
        inputStream.use { `is` ->
            val data = `is`.readBytes().toString(Charset.defaultCharset())
            val json = JSONObject(data)
            val secretKey = KeyCrypto.createSecretKey(
                KeyCrypto.decryptWithPrivateKey(
                    keyPair.private, json.getString("secret_key")
                )
            )
            val id = KeyCrypto.decryptWithSecretKey(secretKey, json.getString("id")).toString(Charset.defaultCharset())
            val password = KeyCrypto.decryptWithSecretKey(secretKey, json.getString("password"))
                .toString(Charset.defaultCharset())

            return id to password
        }
    }

    companion object

    /**
     * The no-argument Handler uses the looper of the thread that creates it. Here that is the main
     * thread, because sendRequestMessage runs in a coroutine launched on Dispatchers.Main. Any
     * non-negative what passes the message's bundle to onSuccess.
     */
    private class CallbackHandler(
        private val onSuccess: (Bundle) -> Unit, private val onFailed: () -> Unit
    ) : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what < 0) {
                onFailed()
            } else {
                return onSuccess(msg.data)
            }
        }
    }
}
