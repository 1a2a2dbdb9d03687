/*
 * Checks the pharmacist career first tab inside a real MainActivity, against a StandInServer
 * serving a temporary copy of stubs/data/pcareer1st. startServer runs once before the tests and
 * passes the server's address through the m3.api.baseUrl system property; stopServer undoes both.
 * The test adds the fragment, asks the contents store hub to reload all categories of the service
 * for a pharmacist, then pumps the main looper until a known title appears and checks which texts
 * are on screen.
 */
package com.m3.app.android.feature.melrelix.top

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
 * The pharmacist career first tab, hosted by the main activity as the contents pager hosts it and
 * filled by the contents reload of its service.
 */
@RunWith(RobolectricTestRunner::class)
class MelreLixTopFragmentTest {

    /**
     * The application's generated graph, used here only to reach the contents store hub.
     */
    private val component =
        ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent

    /** The tab opens on the first category: its title, header and rows; the other category's rows wait for its tab. */
    @Test
    fun theTabShowsTheFirstCategorysItems() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so it is on screen before the reload
        // below starts.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, MelreLixTopFragment()).commitNow()
        // The reload is what fills the tab; without it the list stays empty and the wait times
        // out.
        component.contentsStoreHubProvider.get().updateAllCategories(M3Service.PHARMACIST_CAREER_FIRST, MedCertificationType.Pharmacist)
        // On timeout, the failure message also lists every text shown at that moment.
        waitFor(onTimeout = { "shown: " + ScreenDump.texts(activity) }) { ScreenDump.shows(activity, "薬剤師の転職の始め方") }
        val texts = ScreenDump.texts(activity)
        assertTrue(texts.contains("おすすめ記事"))
        assertTrue(texts.contains("はじめての職場選び特集"))
        assertTrue(texts.contains("働き方"))
        // A row from the second category must not be shown while the first is open.
        assertFalse(texts.contains("病院と薬局の働き方の違い"))
    }

    /**
     * Returns as soon as the condition holds and throws IllegalStateException once timeoutMs of
     * wall time has passed. Each round advances the paused main looper in 25 ms steps and sleeps
     * 25 ms of real time, so both main-thread tasks and background work move on; under Robolectric
     * the uptime clock moves with idleFor, so a round is two steps.
     */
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

    /**
     * Server and data directory live once per class, shared by its tests.
     */
    companion object {
        private lateinit var data: File
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // A fresh temporary directory per class, removed again in stopServer.
            data = Files.createTempDirectory("standin").toFile()
            File("stubs/data/pcareer1st").copyRecursively(File(data, "pcareer1st"))
            // Port argument 0; the real address is read back through baseUrl().
            server = StandInServer(data, 0)
            // Cleared again after the class, so later test classes do not inherit this address.
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            // The server is closed before its data directory is deleted.
            server.close()
            System.clearProperty("m3.api.baseUrl")
            data.deleteRecursively()
        }
    }
}
