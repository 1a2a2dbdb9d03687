package com.m3.app.android.feature.career.top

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
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * The career tab, hosted by the main activity as the contents pager hosts it and
 * filled by the contents reload of its service.
 */
@RunWith(RobolectricTestRunner::class)
class CareerTopFragmentTest {

    private val component =
        ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent

    /** The tab shows the category's sections: job positions with their subtitles, and app links. */
    @Test
    fun theTabShowsTheSectionsItems() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, CareerTopFragment()).commitNow()
        component.contentsStoreHubProvider.get().updateAllCategories(M3Service.CAREER, MedCertificationType.Doctor)
        waitFor(onTimeout = { "shown: " + ScreenDump.texts(activity) }) { ScreenDump.texts(activity).contains("都内総合病院の内科医募集") }
        val texts = ScreenDump.texts(activity)
        assertTrue(texts.contains("注目の求人"))
        assertTrue(texts.contains("常勤・年収1,800万円〜"))
        assertTrue(texts.contains("M3キャリアアプリで求人を探す"))
    }

    private fun waitFor(timeoutMs: Long = 60_000, onTimeout: () -> String = { "" }, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; " + onTimeout() }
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
            File("stubs/data/career").copyRecursively(File(data, "career"))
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
