/*
 * Launches CampaignFilterActivity directly against a StandInServer and taps rows by their text
 * through ScreenDump. It checks the view model's selection, the result intent and the usage events
 * the server recorded. startServer points both m3.api.baseUrl and m3.eop.url at the server, and
 * tapLogged looks for the tap events in posted.jsonl in the server's data directory.
 */
package com.m3.app.android.feature.campaign.filter

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.ViewModelProvider
import com.m3.app.android.domain.campaign.model.CampaignFilterServiceCode
import com.m3.app.android.launch.ScreenDump
import java.io.File
import java.net.URLDecoder
import java.nio.file.Files
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The campaign filter screen, as the campaign tab's filter button opens it. */
@RunWith(RobolectricTestRunner::class)
class CampaignFilterActivityTest {

    @Test
    fun theServicesOfTheServerAreOfferedAndTheChosenOnesReturned() {
        val activity = Robolectric.buildActivity(CampaignFilterActivity::class.java).setup().get()
        // Waits until both service names loaded from the server are on screen before any tap.
        waitFor { ScreenDump.texts(activity).containsAll(listOf("ニュース", "アンケート")) }

        val model = ViewModelProvider(activity)[CampaignFilterViewModel::class.java]
        // The news code is read from the loaded items, so the expected selection follows whatever
        // code the server returns.
        val news = model.uiState.value.items.first { it.name == "ニュース" }
        // A second tap on the same service takes it out again; リセット clears the choice.
        tap(activity, "アンケート")
        // Traced: the first アンケート tap selects it, the second removes it, and ニュース then leaves the
        // selection as exactly [news.code].
        tap(activity, "アンケート")
        tap(activity, "ニュース")
        waitFor { model.uiState.value.selectedServiceCodes == listOf(news.code) }
        tap(activity, "リセット")
        waitFor { model.uiState.value.selectedServiceCodes.isEmpty() }
        tap(activity, "ニュース")
        waitFor { model.uiState.value.selectedServiceCodes == listOf(news.code) }

        // 変更 confirms the choice: the activity finishes with RESULT_OK and the selected codes as a
        // serializable list.
        tap(activity, "変更")
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        @Suppress("DEPRECATION")
        val codes = shadowOf(activity).resultIntent.getSerializableExtra("result_campaign_filter_service_codes") as List<*>
        assertEquals(listOf(CampaignFilterServiceCode("news")), codes)
        // Each tap is logged by the filter's action classes as a campaign tap.
        val taps = listOf("category_news", "category_enquete", "category_reset", "category_change")
        // The event posts may arrive after the activity has finished, so they are polled too. Only
        // each distinct contents value is checked, so the repeated アンケート and ニュース taps are not
        // counted.
        waitFor { taps.all { tapLogged(it) } }
    }

    private fun tap(activity: Activity, text: String) {
        assertTrue(text, ScreenDump.tap(activity, text))
        // Runs the main-looper work the tap queued before the next tap, so taps are handled in
        // order.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A usage event posted to the stand-in's /eop: page "tap" with these contents. */
    private fun tapLogged(contents: String): Boolean =
        File(data, "posted.jsonl").takeIf { it.exists() }?.readLines().orEmpty()
            .filter { "\"path\":\"/eop\"" in it }
            .map { URLDecoder.decode(it.replace("\\\"", "\""), "UTF-8") }
            .any { "\"page\":\"tap\"" in it && "\"contents\":\"$contents\"" in it }

    private fun waitFor(timeoutMs: Long = 60_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            val until = SystemClock.uptimeMillis() + 50
            do {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
                Thread.sleep(25)
            } while (SystemClock.uptimeMillis() < until)
        }
    }

    companion object {
        private lateinit var data: File
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            data = Files.createTempDirectory("standin").toFile()
            File("stubs/data/campaign").copyRecursively(File(data, "campaign"))
            server = StandInServer(data, 0)
            System.setProperty("m3.api.baseUrl", server.baseUrl())
            // The usage events go to the same server under /eop, so the taps can be checked from
            // its posted file.
            System.setProperty("m3.eop.url", server.baseUrl() + "/eop")
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.close()
            System.clearProperty("m3.api.baseUrl")
            // Both properties are cleared so later test classes do not reach this closed server.
            System.clearProperty("m3.eop.url")
            data.deleteRecursively()
        }
    }
}
