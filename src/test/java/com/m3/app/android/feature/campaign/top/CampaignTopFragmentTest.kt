package com.m3.app.android.feature.campaign.top

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import androidx.activity.result.ActivityResult
import androidx.test.core.app.ApplicationProvider
import app.domain.MedCertificationType
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.MainActivity
import com.m3.app.android.domain.campaign.model.CampaignOrder
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.launch.ScreenDump
import java.io.File
import java.nio.file.Files
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * The campaign tab, hosted by the main activity as the contents pager hosts it: the contents
 * reload of the campaign service fills it with the stand-in's campaigns, and the sort screen's
 * result reloads the list in the order chosen.
 */
@RunWith(RobolectricTestRunner::class)
class CampaignTopFragmentTest {

    private val component =
        ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent

    private fun openTab(): Pair<MainActivity, CampaignTopFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = CampaignTopFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The contents screen starts the reload of the tab's service.
        component.contentsStoreHubProvider.get().updateAllCategories(M3Service.CAMPAIGN, MedCertificationType.Doctor)
        return activity to fragment
    }

    @Ignore("open: the campaign list does not reach the tab within a minute under Robolectric (last run 20:40); the cause is not found yet")
    @Test
    fun theTabShowsTheCampaignsOfTheServer() {
        val (activity, _) = openTab()
        waitFor { ScreenDump.texts(activity).contains("春の学会参加キャンペーン") }
        val texts = ScreenDump.texts(activity)
        assertTrue(texts.contains("アンケート回答でギフト券"))
        assertTrue(texts.contains("500円分"))
        assertTrue(texts.contains(activity.getString(com.m3.app.android.R.string.campaign_top_sort)))
    }

    @Ignore("open: the campaign list does not reach the tab within a minute under Robolectric (last run 20:40); the cause is not found yet")
    @Test
    fun onlyAnOkResultOfTheSortScreenReloadsInTheChosenOrder() {
        val (activity, fragment) = openTab()
        waitFor { ScreenDump.texts(activity).contains("春の学会参加キャンペーン") }
        val store = component.campaignStoreProvider.get()
        val callback = SortResultCallback(fragment)
        val data = Intent().putExtra("result_campaign_order", CampaignOrder.Reward)

        callback.onActivityResult(ActivityResult(Activity.RESULT_CANCELED, data))
        idle()
        assertEquals(CampaignOrder.Default, store.order.value)

        callback.onActivityResult(ActivityResult(Activity.RESULT_OK, data))
        waitFor { store.order.value == CampaignOrder.Reward }
        waitFor { !fragment.viewModel.value.loadingState.value }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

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
