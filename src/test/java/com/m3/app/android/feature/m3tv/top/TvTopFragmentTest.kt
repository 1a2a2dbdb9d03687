package com.m3.app.android.feature.m3tv.top

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.domain.MedCertificationType
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.MainActivity
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.view.web.WebActivity
import com.m3.app.android.launch.ScreenDump
import java.io.File
import java.nio.file.Files
import java.time.Duration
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
import standin.StandInServer

/**
 * The M3 TV tab, hosted by the main activity as the contents pager hosts it and filled by the
 * contents reload of its service; it opens on the first category.
 */
@RunWith(RobolectricTestRunner::class)
class TvTopFragmentTest {

    private val component =
        ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent

    @Test
    fun theTabShowsTheVideosOfTheFirstCategory() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, TvTopFragment()).commitNow()
        component.contentsStoreHubProvider.get().updateAllCategories(M3Service.M3TV, MedCertificationType.Doctor)

        waitFor { ScreenDump.shows(activity, "高血圧治療ガイドライン解説") }
        val texts = ScreenDump.texts(activity)
        assertTrue(texts.contains("心不全診療のポイント"))
        assertFalse(texts.contains("在宅医療の始め方"))
        // The list is closed before the test ends, so no composition keeps running into later tests.
        activity.finish()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aTapOnAVideoOpensThePageTheServerLeadsTo() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = TvTopFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        component.contentsStoreHubProvider.get().updateAllCategories(M3Service.M3TV, MedCertificationType.Doctor)
        waitFor { ScreenDump.shows(activity, "心不全診療のポイント") }

        // The video's page is where the stand-in's convertScheme answer leads (its Location); a
        // web page opens in the web screen.
        assertTrue(ScreenDump.tap(activity, "心不全診療のポイント"))
        var opened: Intent? = null
        waitFor {
            opened = generateSequence { shadowOf(activity).nextStartedActivity }
                .firstOrNull { it.component?.className == WebActivity::class.java.name }
            opened != null
        }
        @Suppress("DEPRECATION")
        assertEquals(Uri.parse("https://example.com/m3tv/player/7001"), opened!!.getParcelableExtra<Uri>("arg_url"))
        // The loading row shown since the tap goes once the store has answered.
        val viewModel = ViewModelProvider(fragment)[M3TvTopViewModel::class.java]
        assertTrue(viewModel.uiState.value.listItems.isNotEmpty())
        waitFor { !viewModel.uiState.value.isLoadingVisible }
        // The list is closed before the test ends, so no composition keeps running into later tests.
        activity.finish()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitFor(timeoutMs: Long = 30_000, condition: () -> Boolean) {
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
            File("stubs/data/m3tv").copyRecursively(File(data, "m3tv"))
            File("stubs/data/comapp").copyRecursively(File(data, "comapp"))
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
