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
import org.junit.After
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemClock
import standin.StandInServer

/**
 * The start as a user meets it, through the app's own classes against the stand-in server: the
 * loading screen gives way to the login screen; the right account signs in (encrypted password,
 * session cookie) and leaves the login screen for the contents screen; a wrong password shows the
 * app's message and keeps the login screen; an empty field keeps its hint and the login button
 * off; logout returns to the login screen. A deep link opened from outside is handed on by
 * DeepLinkActivity and dispatched only once signed in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartLoginTest {

    private val shown = mutableListOf<ActivityController<MainActivity>>()

    /**
     * Ends the screens' compositions and runs the frame they asked for: Compose's main dispatcher
     * is shared by the tests of this thread and would wait for it forever.
     */
    @After
    fun closeScreens() {
        shown.forEach { it.pause().stop().destroy() }
        idle(500)
    }

    @Test
    fun loginFromTheLauncher() {
        val activity = startAtLogin()
        logIn(activity, ACCOUNT_PASSWORD)
        waitFor { activity.navController.currentDestination?.id == R.id.contentsFragment }
        assertFalse("the password is sent encrypted", posted().contains(ACCOUNT_PASSWORD))
    }

    @Test
    fun wrongPasswordShowsTheAppsMessage() {
        val activity = startAtLogin()
        logIn(activity, "not-the-password")
        val wrong = activity.getString(R.string.some_troubles_occurred_please_confirm_id_or_password)
        waitFor { ScreenDump.texts(activity).contains(wrong) }
        assertEquals(R.id.home, activity.navController.currentDestination?.id)
        assertTrue(posted().contains("/auth/v1/login"))
        assertFalse("the password is sent encrypted", posted().contains("not-the-password"))
    }

    @Test
    fun emptyFieldKeepsItsHintAndSendsNothing() {
        val activity = startAtLogin()
        val before = posted()
        assertTrue(ScreenDump.type(activity, "0", ACCOUNT_ID))
        idle(200)
        assertTrue(ScreenDump.texts(activity).contains(activity.getString(R.string.login_subtitle)))
        assertFalse("the login button is off", ScreenDump.tap(activity, activity.getString(R.string.login_button_label)))
        idle(500)
        assertEquals(before, posted())
        assertEquals(R.id.home, activity.navController.currentDestination?.id)
    }

    @Test
    fun logoutReturnsToLogin() {
        val activity = startAtLogin()
        logIn(activity, ACCOUNT_PASSWORD)
        waitFor { activity.navController.currentDestination?.id == R.id.contentsFragment }
        idle(200)
        assertTrue(ScreenDump.tap(activity, activity.getString(R.string.contents_menu)))
        idle(500)
        assertTrue(ScreenDump.tap(activity, activity.getString(R.string.logout_title)))
        idle(200)
        assertTrue(ScreenDump.tap(activity, activity.getString(R.string.modal_logout_message_ok)))
        waitFor { activity.navController.currentDestination?.id == R.id.home }
        idle(200)
        // The login screen comes back with the id of the account that logged out.
        assertTrue(ScreenDump.texts(activity).contains(ACCOUNT_ID))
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
        val activity = Robolectric.buildActivity(MainActivity::class.java, forwarded).setup().also { shown += it }.get()
        waitFor { activity.navController.currentDestination?.id == R.id.home }
        idle(500)
        assertTrue("nothing is dispatched before login", synchronized(dispatched) { dispatched.isEmpty() })

        logIn(activity, ACCOUNT_PASSWORD)
        waitFor { synchronized(dispatched) { dispatched.isNotEmpty() } }
        collector.cancel()
    }

    private fun startAtLogin(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { shown += it }.get()
        waitFor { activity.navController.currentDestination?.id == R.id.home }
        idle(200)
        assertTrue(ScreenDump.texts(activity).contains(activity.getString(R.string.login_button_label)))
        return activity
    }

    private fun logIn(activity: MainActivity, password: String) {
        assertTrue(ScreenDump.type(activity, "0", ACCOUNT_ID))
        assertTrue(ScreenDump.type(activity, "1", password))
        idle(200)
        waitFor { ScreenDump.tap(activity, activity.getString(R.string.login_button_label)) }
    }

    private fun posted(): String = File(data, "posted.jsonl").takeIf { it.isFile }?.readText().orEmpty()

    private fun waitFor(timeoutMs: Long = 60_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle(50)
        }
    }

    /**
     * Runs the main looper's tasks for [ms] of its clock, one at a time: once signed in, a page's
     * endless loading indicator asks for a frame on every frame, so the looper is never idle.
     */
    private fun idle(ms: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = SystemClock.uptimeMillis() + ms
        val wallEnd = System.currentTimeMillis() + ms + 1_000
        while (SystemClock.uptimeMillis() < end && System.currentTimeMillis() < wallEnd) {
            val next = looper.nextScheduledTaskTime.toMillis()
            if (next != 0L && next <= SystemClock.uptimeMillis()) {
                looper.runOneTask()
            } else {
                Thread.sleep(5)
                ShadowSystemClock.advanceBy(Duration.ofMillis(5))
            }
        }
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
            // Android always has a default handler for uncaught exceptions; the JVM has none, and
            // Crashlytics, finding none, ends the JVM. This one reports the exception instead, so
            // an SDK's background failure (AppsFlyer's request signing cannot run on a JVM) shows
            // in the output without ending the run.
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                System.err.println("UNCAUGHT in ${thread.name}")
                e.printStackTrace()
            }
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
