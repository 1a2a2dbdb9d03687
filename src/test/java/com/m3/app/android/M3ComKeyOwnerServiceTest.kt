package com.m3.app.android

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.m3.android.common.keychain.KeyCrypto
import com.m3.app.android.domain.auth.AuthState
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer

/**
 * The keychain handler other apps bind to by its action: signed in, its credential's id is the login
 * id, and it refuses as the keychain library does when a credential is missing (this version keeps
 * no password); it refuses an unknown protocol version.
 */
@RunWith(RobolectricTestRunner::class)
// With the signed-in tests: signing in starts the AppsFlyer SDK, whose start breaks its deep-link
// resolution for the later tests of the same Robolectric sandbox (AppsFlyerDeepLinkActivityTest's).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class M3ComKeyOwnerServiceTest {

    private val replies = mutableListOf<Message>()
    private val replyTo = Messenger(object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            replies += Message.obtain(msg)
        }
    })

    private fun request(version: Int): Int {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        app.authStore.state.value = AuthState.LoggedIn
        val intent = Intent("com.m3.android.common.keychain.ACTION_KEY_CHAIN")
        val found = app.packageManager.queryIntentServices(intent, 0).single().serviceInfo
        assertEquals(ComponentName(app, M3ComKeyOwnerService::class.java), ComponentName(found.packageName, found.name))
        val service = Robolectric.buildService(M3ComKeyOwnerService::class.java, intent).create().get()
        Messenger(service.onBind(intent)).send(Message.obtain(null, 1).also {
            it.data = Bundle().apply {
                putString("public_key", Base64.encodeToString(KeyCrypto.generateKeyPair().public.encoded, Base64.NO_WRAP))
                putInt("protocol_version", version)
            }
            it.replyTo = replyTo
        })
        shadowOf(Looper.getMainLooper()).idle()
        return replies.single().what
    }

    @Test
    fun aSignedInRequestIsRefusedForWantOfAPassword() {
        assertEquals(-1, request(1))
    }

    @Test
    fun anUnknownProtocolVersionIsRefused() {
        assertEquals(-2, request(2))
    }

    @Test
    fun signedInItsCredentialIdIsTheLoginId() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        runBlocking { (app.generatedComponent() as AppComponent).authActionCreatorProvider.get().login(ACCOUNT_ID, "m3-example-password") }
        val end = System.currentTimeMillis() + 15_000
        while (app.authStore.state.value != AuthState.LoggedIn) {
            check(System.currentTimeMillis() < end) { "not signed in: ${app.authStore.state.value}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val service = Robolectric.buildService(M3ComKeyOwnerService::class.java).create().get()
        assertEquals(ACCOUNT_ID, service.createCredentialHandler().getId())
    }

    companion object {
        private const val ACCOUNT_ID = "doctor@example.com"
        private lateinit var data: File
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun keepTheJvm() {
            // Crashlytics ends the JVM on an uncaught exception of another thread when no default handler is set.
            Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
            // The stand-in signs the account in.
            data = Files.createTempDirectory("standin").toFile()
            File(data, "account.json").writeText("""{"loginId": "$ACCOUNT_ID", "password": "m3-example-password", "systemCode": "example"}""")
            server = StandInServer(data, 0)
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.close()
            System.clearProperty("m3.api.baseUrl")
            data.deleteRecursively()
        }
    }
}
