package com.m3.app.android.feature.enquete.top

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

/** The enquete tab, hosted by the main activity as the contents pager hosts it and filled by its service's reload. */
@RunWith(RobolectricTestRunner::class)
class EnqueteTopFragmentTest {

    private val component =
        ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent

    /** An enquete of the stand-in's list is answered on its entry page, which opens in the web screen. */
    @Test
    fun tappingAnEnqueteOpensItsEntryPageInTheWebScreen() {
        // The store hears the dispatcher from GlobalScope; it is made first and listening before
        // the load, as it is once the app has been running.
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        component.enqueteStoreProvider.get()
        waitFor { dispatcher.events.subscriptionCount.value >= listeners + 4 }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, EnqueteTopFragment()).commitNow()
        component.contentsStoreHubProvider.get().updateAllCategories(M3Service.ENQUETE, MedCertificationType.Doctor)
        waitFor { ScreenDump.texts(activity).contains("糖尿病治療薬の処方に関するアンケート") }

        assertTrue(ScreenDump.tap(activity, "糖尿病治療薬の処方に関するアンケート"))
        var opened: android.content.Intent? = null
        waitFor { shadowOf(activity).nextStartedActivity?.also { opened = it } != null }
        assertEquals("com.m3.app.android.feature.common.view.web.WebActivity", opened!!.component?.className)
        assertTrue(opened!!.extras.toString().contains("https://enquete.example.com/entry/e-101"))
    }

    private fun waitFor(timeoutMs: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            val until = SystemClock.uptimeMillis() + 50
            do {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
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
            File("stubs/data/enquete").copyRecursively(File(data, "enquete"))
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
