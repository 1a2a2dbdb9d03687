package com.m3.app.feature.telvanor.top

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
 * The Telvanor tab, hosted by the main activity as the contents pager hosts it and filled by the
 * contents reload of its service; it opens on the first category, the recommended conferences.
 */
@RunWith(RobolectricTestRunner::class)
class TelvanorTopFragmentTest {

    private val component =
        ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent

    @Test
    fun theTabShowsTheRecommendationsOfTheTopCategory() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, TelvanorTopFragment()).commitNow()
        // The store relays the creator's actions only once it exists: the tab's view model makes it.
        component.telvanorStoreProvider.get()
        shadowOf(Looper.getMainLooper()).idle()
        component.contentsStoreHubProvider.get().updateAllCategories(M3Service.TELVANOR, MedCertificationType.Doctor)

        waitFor { ScreenDump.texts(activity).contains("今週のおすすめ") }
        val texts = ScreenDump.texts(activity)
        assertTrue(texts.contains("糖尿病治療の最新動向"))
        assertTrue(texts.contains("未予約"))
        // The entered conference belongs to another tab.
        assertFalse(texts.contains("心房細動の抗凝固療法"))

        // The not-entered tab offers to enter them all, for the points of all its conferences.
        check(ScreenDump.tap(activity, "未予約"))
        waitFor { ScreenDump.texts(activity).contains("まとめて視聴予約する") }
        assertTrue(ScreenDump.texts(activity).contains("50[a]"))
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
            File("stubs/data/telvanor").copyRecursively(File(data, "telvanor"))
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
