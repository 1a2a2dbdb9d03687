package com.m3.app.android.feature.discover.top

import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import app.domain.MedCertificationType
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.MainActivity
import com.m3.app.android.domain.common.M3Service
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

/**
 * The discover tab, hosted by the main activity as the contents pager hosts it and filled by the
 * contents reload of its service.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoverTopFragmentTest {

    private val component =
        ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent

    @Test
    fun theTabShowsTheContentsOfEveryService() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The contents reload runs first; the tab then opens on what it loaded.
        component.contentsStoreHubProvider.get().updateAllCategories(M3Service.DISCOVER, MedCertificationType.Doctor)
        waitFor { component.discoverStoreProvider.get().detailItems.value.isNotEmpty() }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, DiscoverTopFragment()).commitNow()

        waitFor { ScreenDump.shows(activity, "今日の医学トリビア") }
        val texts = ScreenDump.texts(activity)
        assertTrue(texts.contains("糖尿病治療の最新トピック"))
        assertTrue(texts.contains("外来での感染対策について"))
        // Each row is drawn by its service's component: the title, then the service's label
        // beside the date (the conference row's 座談会, the trivia row's 豆知識).
        assertEquals("座談会", texts[texts.indexOf("糖尿病治療の最新トピック") + 1])
        assertEquals("豆知識", texts[texts.indexOf("今日の医学トリビア") + 1])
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
            File("stubs/data/discover").copyRecursively(File(data, "discover"))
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
