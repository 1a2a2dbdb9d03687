package com.m3.app.android.feature.common.view.web

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.DeepLinkActivity
import com.m3.app.android.MainActivity
import com.m3.app.android.R
import com.m3.app.android.feature.common.view.video.VideoActivity
import com.m3.app.android.launch.ScreenDump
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
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/**
 * The in-app web screen as the start reaches it, against the stand-in server: a web link opened
 * from outside waits for login, then the contents screen hands it to AppDeepLinkHandler, which
 * opens the web screen on that page; a link of the login screen opens the web screen too; a video
 * link tapped in the web screen opens the video screen, a link to the app's own host goes to the
 * deep-link handler.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WebScreenTest {

    /**
     * The home screen's loading indicators animate without end; as the start command does, frames
     * run only as the test's clock moves, so that the looper can be idle between them.
     */
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    @Test
    fun webDeepLinkFromTheStartOpensTheWebScreenAfterLogin() {
        val link = Uri.parse("https://www.medsite.example/guide/")
        val deepLink = Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
        val forwarded = shadowOf(deepLink.get()).nextStartedActivity
        val activity = Robolectric.buildActivity(MainActivity::class.java, forwarded).setup().get()
        waitFor { activity.navController.currentDestination?.id == R.id.home }
        idle(200)

        assertTrue(ScreenDump.type(activity, "0", ACCOUNT_ID))
        assertTrue(ScreenDump.type(activity, "1", ACCOUNT_PASSWORD))
        idle(200)
        waitFor { ScreenDump.tap(activity, activity.getString(R.string.login_button_label)) }

        var started: Intent? = null
        waitFor { started = shadowOf(activity).nextStartedActivity?.takeIf { it.isWebScreen() } ?: started; started != null }
        assertEquals(link, started!!.getParcelableExtra<Uri>("arg_url"))
        assertEquals(link.toString(), loadedUrl(started!!))
    }

    @Test
    fun loginScreenLinkOpensTheWebScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { activity.navController.currentDestination?.id == R.id.home }
        idle(200)

        assertTrue(ScreenDump.tap(activity, activity.getString(R.string.login_gotit_label)))
        idle(200)
        val started = shadowOf(activity).nextStartedActivity
        assertTrue(started.isWebScreen())
        val page = activity.getString(R.string.url_remind_password)
        assertEquals(page, loadedUrl(started))
    }

    @Test
    fun aVideoLinkInTheWebScreenOpensTheVideoScreenAndAPageStaysInIt() {
        val web = openWebScreen()
        val webView = web.findViewById<WebView>(R.id.web_view)
        val client = shadowOf(webView).webViewClient
        val video = "https://www.medsite.example/movie/lecture.mp4"
        assertTrue(client.shouldOverrideUrlLoading(webView, video))
        val started = shadowOf(web).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, started.component?.className)
        assertEquals(video, started.getStringExtra("uri"))
        // A web page is left to the web view; a page of the app's own hosts goes to the deep-link handler.
        assertEquals(false, client.shouldOverrideUrlLoading(webView, "https://www.example.com/movie/"))
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://sp.medsite.example/guide/"))
    }

    @Test
    fun aMailLinkWithoutAMailAppShowsAnErrorInTheWebScreen() {
        val web = openWebScreen()
        shadowOf(web.application).checkActivities(true)
        val webView = web.findViewById<WebView>(R.id.web_view)
        val client = shadowOf(webView).webViewClient

        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:info@medsite.example"))
        idle(100)

        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals(web.getString(R.string.msg_error_page_opening), message?.text?.toString())
        assertEquals(false, web.isFinishing)
    }

    @Test
    fun anIntentLinkToTheAppsOwnDeepLinkIsNotStartedAgain() {
        val web = openWebScreen()
        val webView = web.findViewById<WebView>(R.id.web_view)
        val client = shadowOf(webView).webViewClient

        assertTrue(client.shouldOverrideUrlLoading(webView, "intent://m3comapp/1032/news/123401#Intent;scheme=m3com;end"))

        assertEquals(null, shadowOf(web).nextStartedActivity)
    }

    @Test
    fun backAfterFollowingALinkGoesBackAPageAndKeepsTheWebScreen() {
        val web = openWebScreen()
        val webView = web.findViewById<WebView>(R.id.web_view)
        // The user follows a link on the first page, which the web view loads in place.
        shadowOf(webView).pushEntryToHistory("https://www.medsite.example/")
        shadowOf(webView).pushEntryToHistory("https://www.example.com/page/")
        shadowOf(webView).webViewClient.onPageFinished(webView, "https://www.example.com/page/")

        web.onBackPressedDispatcher.onBackPressed()

        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertEquals(false, web.isFinishing)
    }

    /** Opens the web screen on the portal's top page. */
    private fun openWebScreen(): WebActivity = Robolectric.buildActivity(
        WebActivity::class.java,
        WebActivity.createIntent(ApplicationProvider.getApplicationContext(), Uri.parse("https://www.medsite.example/")),
    ).setup().get()

    /** Opens the web screen the way the system would for [intent] and returns the page its web view loaded. */
    private fun loadedUrl(intent: Intent): String? {
        val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        idle(300)
        val webView = web.findViewById<WebView>(R.id.web_view)
        return shadowOf(webView).lastLoadedUrl
    }

    private fun Intent.isWebScreen() = component?.className == WebActivity::class.java.name

    private fun waitFor(timeoutMs: Long = 30_000, condition: () -> Boolean) {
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
            // The JVM has no default handler for uncaught exceptions; without one an SDK's
            // background failure ends the run (see StartLoginTest).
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
