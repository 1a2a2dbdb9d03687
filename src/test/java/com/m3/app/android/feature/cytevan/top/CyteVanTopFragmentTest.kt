package com.m3.app.android.feature.cytevan.top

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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * The point club tab, hosted by the main activity as the contents pager hosts it: coming on screen
 * it loads the member's points and shows them over its two categories, with the pickup prizes as
 * cards.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1600dp")
class CyteVanTopFragmentTest {

    @Test
    fun theTabShowsTheMembersPoints() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, CyteVanTopFragment()).commitNow()
        // The contents reload loads the tab's categories (the pickup prizes among them), as it
        // does for every tab of the contents pager.
        val component = ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent
        component.contentsStoreHubProvider.get().updateAllCategories(M3Service.POINT_CLUB, MedCertificationType.Doctor)

        // The first row of the top category is the member's points, loaded when the tab comes on.
        waitFor { ScreenDump.texts(activity).contains("保有M3ポイント 1200pt") }
        val texts = ScreenDump.texts(activity)
        assertTrue(texts.contains("トップ"))
        assertTrue(texts.contains("賞品一覧"))
        // The pickup prizes come as cards two a row (PrizeList/PrizeCard): name and points.
        runCatching { waitFor(timeoutMs = 20_000) { ScreenDump.texts(activity).contains("コーヒーギフト") } }
        val shown = ScreenDump.texts(activity)
        assertTrue(shown.toString(), shown.containsAll(listOf("図書カード 500円分", "コーヒーギフト", "800")))
    }

    private fun waitFor(timeoutMs: Long = 60_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            val until = SystemClock.uptimeMillis() + 50
            do {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
                // Robolectric draws no frames; Compose lays out rows that came in after the first
                // layout (a lazy list's new items) when it draws, as a device's frame does.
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
            File("stubs/data/cytevan").copyRecursively(File(data, "cytevan"))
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
