package com.m3.app.android.feature.campaign.filter

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.ViewModelProvider
import com.m3.app.android.domain.campaign.model.CampaignFilterServiceCode
import com.m3.app.android.launch.ScreenDump
import java.io.File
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
        waitFor { ScreenDump.texts(activity).containsAll(listOf("ニュース", "アンケート")) }

        val model = ViewModelProvider(activity)[CampaignFilterViewModel::class.java]
        val news = model.uiState.value.items.first { it.name == "ニュース" }
        // A second tap on the same service takes it out again.
        model.onClickService(news)
        model.onClickService(model.uiState.value.items.first { it.name == "アンケート" })
        model.onClickService(model.uiState.value.items.first { it.name == "アンケート" })
        waitFor { model.uiState.value.selectedServiceCodes == listOf(news.code) }

        model.onClickChange()
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        @Suppress("DEPRECATION")
        val codes = shadowOf(activity).resultIntent.getSerializableExtra("result_campaign_filter_service_codes") as List<*>
        assertEquals(listOf(CampaignFilterServiceCode("news")), codes)
        assertTrue(activity.isFinishing)
    }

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
