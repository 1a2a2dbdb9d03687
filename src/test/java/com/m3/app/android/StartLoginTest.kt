package com.m3.app.android

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.domain.deeplink.DeepLinkAction
import com.m3.app.android.launch.ScreenDump
import java.io.File
import java.nio.file.Files
import java.time.Duration
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.StandInServer

/**
 * The start as a user meets it, through the app's own classes against the stand-in server: the
 * loading screen gives way to the login screen; a wrong password shows the app's message and
 * keeps the login screen; the right one signs in (encrypted password, session cookie) and leaves
 * the login screen for the contents screen. A deep link opened from outside is handed on by
 * DeepLinkActivity and dispatched only once signed in.
 */
@RunWith(RobolectricTestRunner::class)
class StartLoginTest {

    @Test
    fun loginFromTheLauncher() {
        val controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        waitFor { activity.navController.currentDestination?.id == R.id.home }
        assertTrue(ScreenDump.texts(activity).contains(activity.getString(R.string.login_button_label)))

        // Wrong password: the app's own message, still on the login screen.
        assertTrue(ScreenDump.type(activity, "0", ACCOUNT_ID))
        assertTrue(ScreenDump.type(activity, "1", "not-the-password"))
        idle(200)
        assertTrue(ScreenDump.tap(activity, activity.getString(R.string.login_button_label)))
        val wrong = activity.getString(R.string.some_troubles_occurred_please_confirm_id_or_password)
        waitFor { ScreenDump.texts(activity).contains(wrong) }
        assertEquals(R.id.home, activity.navController.currentDestination?.id)
        val posted = File(data, "posted.jsonl").readText()
        assertTrue(posted.contains("/auth/v1/login"))
        assertFalse("the password is sent encrypted", posted.contains("not-the-password"))

        // Right password: signed in, the contents screen replaces the login screen.
        assertTrue(ScreenDump.tap(activity, activity.getString(R.string.error_dialog_button)))
        idle(200)
        assertTrue(ScreenDump.type(activity, "1", ACCOUNT_PASSWORD))
        idle(200)
        assertTrue(ScreenDump.tap(activity, activity.getString(R.string.login_button_label)))
        waitFor { activity.navController.currentDestination?.id == R.id.contentsFragment }
    }

    @Test
    fun deepLinkWaitsForLogin() {
        val link = Uri.parse("m3com://m3comapp/1036")
        val deepLink = Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
        val forwarded = shadowOf(deepLink.get()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, forwarded.component?.className)
        assertEquals(link, forwarded.data)
        assertTrue(deepLink.get().isFinishing)

        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val dispatched = mutableListOf<DeepLinkAction.Dispatch>()
        val collector = GlobalScope.launch {
            (app.generatedComponent() as AppComponent).dispatcherProvider.get().events
                .filterIsInstance<DeepLinkAction.Dispatch>()
                .collect { synchronized(dispatched) { dispatched += it } }
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java, forwarded).setup().get()
        waitFor { activity.navController.currentDestination?.id == R.id.home }
        idle(500)
        assertTrue("nothing is dispatched before login", synchronized(dispatched) { dispatched.isEmpty() })

        assertTrue(ScreenDump.type(activity, "0", ACCOUNT_ID))
        assertTrue(ScreenDump.type(activity, "1", ACCOUNT_PASSWORD))
        idle(200)
        assertTrue(ScreenDump.tap(activity, activity.getString(R.string.login_button_label)))
        waitFor { synchronized(dispatched) { dispatched.isNotEmpty() } }
        collector.cancel()
    }

    private fun waitFor(timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle(50)
        }
    }

    private fun idle(ms: Long) {
        val end = SystemClock.uptimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            ScreenDump.frame()
            Thread.sleep(25)
        } while (SystemClock.uptimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
        ScreenDump.frame()
    }

    companion object {
        private const val ACCOUNT_ID = "doctor@example.com"
        private const val ACCOUNT_PASSWORD = "m3-example-password"

        private lateinit var data: File
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            data = Files.createTempDirectory("standin").toFile()
            File(data, "account.json").writeText(
                """{"loginId": "$ACCOUNT_ID", "password": "$ACCOUNT_PASSWORD", "systemCode": "example"}""",
            )
            server = StandInServer(data, 0)
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.close()
            System.clearProperty("m3.api.baseUrl")
        }
    }
}
