package com.m3.app.android.feature.m2plus.top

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

/** The M2Plus (medical books) tab, hosted by the main activity and filled by the reload of its service. */
@RunWith(RobolectricTestRunner::class)
class M2PlusTopFragmentTest {

    private val component =
        ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent

    @Test
    fun theTabShowsTheFirstCategorysBooks() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, M2PlusTopFragment()).commitNow()
        component.contentsStoreHubProvider.get().updateAllCategories(M3Service.M2PLUS, MedCertificationType.Doctor)

        waitFor { ScreenDump.texts(activity).contains("はじめての心電図読解") }
        val texts = ScreenDump.texts(activity)
        assertTrue(texts.contains("新着の書籍"))
        assertTrue(texts.contains("外来で使える漢方薬ガイド"))
        assertTrue(texts.contains("人気"))
        assertFalse(texts.contains("救急外来ポケットマニュアル"))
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
            File("stubs/data/m2plus").copyRecursively(File(data, "m2plus"))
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
