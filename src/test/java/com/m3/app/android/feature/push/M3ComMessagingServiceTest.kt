/*
 * Drives M3ComMessagingService directly through Robolectric against a StandInServer whose files
 * are written once per class, with the app's API base URL pointed at it through a system property.
 * Most tests mark the user as signed in by storing a session cookie in the preferences and then
 * call onNewToken or onMessageReceived. They then pump the main looper with waitFor and idle until
 * the outcome shows. Results are read back from the preferences' receiver id, the shadow
 * NotificationManager, the deep-link store's replayed events and the persistent cookie manager.
 */
package com.m3.app.android.feature.push

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.MainActivity
import com.m3.app.android.domain.auth.AuthState
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import android.net.Uri
import java.net.URI
import java.io.File
import java.nio.file.Files
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import standin.StandInServer

/**
 * Push, once signed in (a stored session cookie): a new token is registered with the stand-in as a new receiver (its id is
 * kept), and a received message is shown as a notification with its title and text, whose tap opens the message's link
 * also when it starts the app anew; the session cookie is kept for the host of the API base-URL setting.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class M3ComMessagingServiceTest {

    /**
     * The home screen's loading indicators animate without end; as the start command does, frames
     * run only as the test's clock moves, so that the looper can be idle between them.
     */
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    @Test
    fun tokenIsRegisteredAndAMessageIsNotified() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        // Granted so that posting a notification is permitted; on newer Android versions
        // POST_NOTIFICATIONS is a runtime permission.
        shadowOf(app as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val preferences = (app.generatedComponent() as AppComponent).preferenceRepositoryProvider.get()
        // Signed in: the session cookie as the cookie manager keeps it for the app's hosts.
        preferences.nicknameField.value = """["sid=session-1; Path=/"]"""
        // create() runs the service's onCreate; the callbacks below are then called on this
        // instance directly.
        val service = Robolectric.buildService(M3ComMessagingService::class.java).create().get()

        service.onNewToken("token-1")
        val receiverId = preferences.receiverId
        // The receiver id is polled for rather than read at once, giving the registration up to
        // the default 30 seconds.
        waitFor { receiverId.hasValue() }
        // 7001 is the id startServer wrote into pag/v1/receiver.json, so the stored value came
        // back from the server.
        assertEquals(7001L, receiverId.value)

        service.onMessageReceived(
            RemoteMessage.Builder("m3com@fcm.googleapis.com")
                .setData(mapOf("push" to "11", "categoryId" to "2", "title" to "新着のお知らせ", "message" to "本文です"))
                .build(),
        )
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        waitFor { notifications.allNotifications.isNotEmpty() }
        // single() also fails the test when more than one notification was posted.
        val shown = notifications.allNotifications.single()
        assertEquals("新着のお知らせ", shown.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString())
        assertEquals("本文です", shown.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
    }

    @Test
    fun aNewTokenIsRegisteredAlsoWhenTheServiceStopsRightAfter() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val preferences = (app.generatedComponent() as AppComponent).preferenceRepositoryProvider.get()
        preferences.nicknameField.value = """["sid=session-1; Path=/"]"""
        // The controller is kept so the service can be destroyed right after the token arrives.
        val controller = Robolectric.buildService(M3ComMessagingService::class.java).create()

        controller.get().onNewToken("token-2")
        controller.destroy()
        // There is no condition to poll. One second of main-looper time is advanced in 25 ms
        // steps, about 40 rounds with a real 25 ms sleep each. After that, the registration must
        // have stored an id even though the service was destroyed.
        idle(1_000)
        assertTrue(preferences.receiverId.hasValue())
    }

    @Test
    fun aTapThatStartsTheAppAnewOpensTheMessagesLink() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        shadowOf(app as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.buildService(M3ComMessagingService::class.java).create().get()
        (app.generatedComponent() as AppComponent).preferenceRepositoryProvider.get().nicknameField.value = """["sid=session-1; Path=/"]"""
        val link = "https://www.medsite.example/news/11"
        service.onMessageReceived(
            RemoteMessage.Builder("m3com@fcm.googleapis.com")
                .setData(mapOf("push" to "11", "categoryId" to "2", "title" to "新着", "message" to "本文", "uri" to link))
                .build(),
        )
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        waitFor { notifications.allNotifications.isNotEmpty() }
        // savedIntent is the Intent inside the notification's PendingIntent, that is, what a tap
        // would deliver.
        val tap = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent

        // setup() takes MainActivity through create, start and resume with the tap's Intent, as
        // when the app is launched from the notification.
        val controller = Robolectric.buildActivity(MainActivity::class.java, tap).setup()
        try {
            // Set only once MainActivity is running; the wait below then looks for the link among
            // the events the deep-link store replays.
            app.authStore.state.value = AuthState.LoggedIn
            val deepLinks = (app.generatedComponent() as AppComponent).deepLinkStoreProvider.get().events
            // Passes when any replayed event's content, read with peekContent, is a WebView
            // destination for exactly the message's uri.
            waitFor { deepLinks.replayCache.any { it.peekContent().appDeepLink == DeepLinkDestination.WebView(Uri.parse(link)) } }
        } finally {
            // Placed in finally so the activity is torn down even when the wait times out.
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun theSessionCookieFollowsTheApiBaseUrlsHost() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        app.authStore.state.value = AuthState.LoggedIn
        val cookies = app.persistCookieManager
        // A cookie set for another host; the header read right after must stay empty.
        cookies.put(URI("http://elsewhere.example/login"), mapOf("Set-Cookie" to listOf("sid=other; Path=/")))
        assertEquals("", cookies.getCookieHeader())
        // The same cookie name for the server's base URL, whose host the manager keeps; the header
        // then reads back the value alone.
        cookies.put(URI(server.baseUrl() + "/login"), mapOf("Set-Cookie" to listOf("sid=session-2; Path=/")))
        assertEquals("session-2", cookies.getCookieHeader())
    }

    /**
     * The timeout is measured on the wall clock. If the condition is still false after timeoutMs,
     * check throws IllegalStateException with "timed out". Each failed check advances 50 ms of
     * looper time.
     */
    private fun waitFor(timeoutMs: Long = 30_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle(50)
        }
    }

    /**
     * Advances the main looper's clock in 25 ms steps and sleeps 25 ms of real time in each, so
     * other threads get to run. For ms = 50 that is two rounds: after the first step the clock is
     * 25 ms short of end, after the second it equals end. A final idle() runs whatever is due at
     * that time.
     */
    private fun idle(ms: Long) {
        val end = SystemClock.uptimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            Thread.sleep(25)
        } while (SystemClock.uptimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
    }

    companion object {
        private const val ACCOUNT_ID = "doctor@example.com"
        private const val ACCOUNT_PASSWORD = "m3-example-password"

        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Logs uncaught exceptions from any thread with the thread's name, so a failure on a
            // background thread shows in the test output.
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                System.err.println("UNCAUGHT in ${thread.name}")
                e.printStackTrace()
            }
            // Temporary data root for StandInServer; its files are placed under relative paths
            // such as pag/v1.
            val data = Files.createTempDirectory("standin").toFile()
            File(data, "account.json").writeText(
                """{"loginId": "$ACCOUNT_ID", "password": "$ACCOUNT_PASSWORD", "systemCode": "example"}""",
            )
            File(data, "pag/v1").mkdirs()
            File(data, "pag/v1/receiver.json").writeText("""{"id": 7001}""")
            server = StandInServer(data, 0)
            // Set before any test runs, so the app reads this server's URL as its API base; the
            // cookie test uses the same value.
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.close()
            // Cleared after closing, so the closed server's URL is not left set for test classes
            // that run later in the same JVM.
            System.clearProperty("m3.api.baseUrl")
        }
    }
}
