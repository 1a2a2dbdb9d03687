package com.m3.app.android.feature.jalbetec.top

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

/** The certified pharmacist tab, hosted by the main activity and filled by the reload of its service; it opens on the recommended workshops. */
@RunWith(RobolectricTestRunner::class)
class JalbeTecTopFragmentTest {

    private val component =
        ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent

    @Test
    fun theTabOpensOnTheRecommendedWorkshops() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, JalbeTecTopFragment()).commitNow()
        component.contentsStoreHubProvider.get().updateAllCategories(M3Service.CERTIFIED_PHARMACIST, MedCertificationType.Doctor)

        waitFor { ScreenDump.texts(activity).contains("在宅医療と薬剤師の役割") }
        val texts = ScreenDump.texts(activity)
        assertTrue(texts.contains("おすすめの研修会"))
        assertTrue(texts.contains("小児の服薬支援の実際"))
        assertTrue(texts.contains("認定薬剤師研修会を検索する"))
        assertFalse(texts.contains("糖尿病薬物療法の最新知識"))
    }

    private fun waitFor(timeoutMs: Long = 60_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            val until = SystemClock.uptimeMillis() + 50
            do {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
                // Compose lays out (and composes a lazy list's rows) when a frame is drawn.
                ScreenDump.frame()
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
            File("stubs/data/ninteiyakuzaishi").copyRecursively(File(data, "ninteiyakuzaishi"))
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
