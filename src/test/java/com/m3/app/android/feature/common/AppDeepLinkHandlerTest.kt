package com.m3.app.android.feature.common

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.domain.chiken.model.ChikenEnqueteId
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.feature.common.view.web.WebActivity
import java.io.File
import java.nio.file.Files
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * Routing rules of AppDeepLinkHandler that the web screen's jobs rest on, through the handler the
 * activity component gives the web screen: a web link opens the web screen on its page; a chiken
 * link opens the detail page of the item found in the link's own category (Enquete links search
 * only the Enquete category) and opens nothing when the id stands only in another category.
 */
@RunWith(RobolectricTestRunner::class)
class AppDeepLinkHandlerTest {

    @Test
    fun webLinkOpensTheWebScreenOnItsPage() {
        val page = Uri.parse("https://www.medsite.example/news/1")
        val activity = webScreen()
        activity.appDeepLinkHandler.handle(activity, DeepLinkDestination.WebView(page))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, started.component?.className)
        assertEquals(page, started.getParcelableExtra<Uri>("arg_url"))
    }

    @Test
    fun chikenEnqueteLinkOpensTheItemsDetailPage() {
        val activity = webScreen()
        activity.appDeepLinkHandler.handle(activity, DeepLinkDestination.Chiken.ChikenTarget.Enquete(ChikenEnqueteId(101)))
        val started = waitForStarted(activity)
        assertEquals(WebActivity::class.java.name, started?.component?.className)
        assertEquals(Uri.parse("https://chiken.medsite.example/enquete/101"), started?.getParcelableExtra<Uri>("arg_url"))
    }

    @Test
    fun chikenEnqueteLinkOfAnotherCategoryOpensNothing() {
        val activity = webScreen()
        // 202 is an enquete of the Recommended category only; Enquete links look in Enquete.
        activity.appDeepLinkHandler.handle(activity, DeepLinkDestination.Chiken.ChikenTarget.Enquete(ChikenEnqueteId(202)))
        assertNull(waitForStarted(activity, timeoutMs = 3_000))
    }

    private fun webScreen(): WebActivity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = WebActivity.createIntent(app, Uri.parse("https://www.medsite.example/"))
        return Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
    }

    /** The next screen the activity starts, waiting for the handler's load; null if none comes. */
    private fun waitForStarted(activity: WebActivity, timeoutMs: Long = 10_000): Intent? {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(activity).nextStartedActivity?.let { return it }
            val until = SystemClock.uptimeMillis() + 50
            do {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
                Thread.sleep(25)
            } while (SystemClock.uptimeMillis() < until)
        }
        return null
    }

    companion object {
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            val data = Files.createTempDirectory("standin").toFile()
            File(data, "chiken/v1").mkdirs()
            File(data, "chiken/v1/all.json").writeText(
                """
                {"categories": [
                  {"id": 2, "name": "おすすめ", "shortName": "おすすめ", "readableMore": false, "contents": [
                    {"id": 202, "contentType": "Enquete", "title": "睡眠に関するアンケート",
                     "url": "https://chiken.medsite.example/enquete/202", "maxPoint": 30, "maxRequiredTime": 5,
                     "startPeriod": "2026-12-01T10:00:00+09:00", "started": true, "completed": false}
                  ]},
                  {"id": 4, "name": "アンケート", "shortName": "アンケート", "readableMore": true, "contents": [
                    {"id": 101, "contentType": "Enquete", "title": "処方薬の使用に関するアンケート",
                     "url": "https://chiken.medsite.example/enquete/101", "maxPoint": 50, "maxRequiredTime": 10,
                     "startPeriod": "2026-12-01T10:00:00+09:00", "started": true, "completed": false}
                  ]}
                ]}
                """.trimIndent(),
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
