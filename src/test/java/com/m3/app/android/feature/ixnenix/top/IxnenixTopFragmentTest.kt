/*
 * Checks the question tab as the main activity hosts it, with its data coming from the contents
 * reload over a local server. One test waits for a question from the first category, checks that
 * category's titles, labels and an answer count, and checks that a question from another category
 * stays hidden. The other test taps a category label and reads the server's posted.jsonl file for
 * the logged event. Both share one server, started for the class, with both the m3.api.baseUrl and
 * m3.eop.url addresses pointed at it.
 */
package com.m3.app.android.feature.ixnenix.top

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

/** The Ixnenix (questions) tab, hosted by the main activity and filled by its service's reload. */
@RunWith(RobolectricTestRunner::class)
class IxnenixTopFragmentTest {

    private val component =
        ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent

    /** The tab opens on the first category: its title and its questions with their answer counts, not another category's. */
    @Test
    fun theTabShowsTheFirstCategorysQuestions() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // commitNow attaches the fragment immediately, so its views exist before the reload
        // starts.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, IxnenixTopFragment()).commitNow()
        // The tab shows nothing of its own until this reload has filled the store.
        component.contentsStoreHubProvider.get().updateAllCategories(M3Service.IXNENIX, MedCertificationType.Doctor)

        // Waits on a question from the first category, so that list has rendered before the screen
        // is read once for every assertion below.
        waitFor { ScreenDump.texts(activity).contains("高齢者の脱水予防で気をつけることは") }
        val texts = ScreenDump.texts(activity)
        assertTrue(texts.containsAll(listOf("臨床の質問", "臨床", "暮らし", "抗凝固薬の休薬期間の目安", "回答 5件")))
        // A question from another category; its absence shows that only the selected category's
        // list is rendered.
        assertFalse(texts.contains("当直明けの睡眠の取り方"))
    }

    /** A category tap is logged under the category's own page (lifestyle here), with the category's key. */
    @Test
    fun aCategoryTapIsLoggedUnderTheCategorysPage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, IxnenixTopFragment()).commitNow()
        component.contentsStoreHubProvider.get().updateAllCategories(M3Service.IXNENIX, MedCertificationType.Doctor)
        // The category label has to be on screen before it can be tapped.
        waitFor { ScreenDump.texts(activity).contains("暮らし") }

        // Fails right here if no view with this label could be tapped, instead of timing out while
        // waiting for the log below.
        assertTrue(ScreenDump.tap(activity, "暮らし"))

        // The server writes posted events into the data folder one per line, and the file may not
        // exist until the first post arrives.
        val posted = File(data, "posted.jsonl")
        waitFor { posted.exists() && posted.readText().contains("controller_ixnenix_1") }
        // single also fails if the same event was logged twice.
        val event = posted.readLines().single { it.contains("controller_ixnenix_1") }
        assertTrue(event.contains("category_lifestyle"))
    }

    /**
     * Uses the same looper-pumping poll as the other screen tests: condition is checked before
     * each round, and the test fails once timeoutMs of wall time has passed.
     */
    private fun waitFor(timeoutMs: Long = 15_000, condition: () -> Boolean) {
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
            File("stubs/data/ixnenix").copyRecursively(File(data, "ixnenix"))
            server = StandInServer(data, 0)
            System.setProperty("m3.api.baseUrl", server.baseUrl())
            // Event posts go to /eop on the same server, which is how posted.jsonl ends up inside
            // data.
            System.setProperty("m3.eop.url", server.baseUrl() + "/eop")
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.close()
            System.clearProperty("m3.api.baseUrl")
            // Both properties are cleared so that later test classes start without them.
            System.clearProperty("m3.eop.url")
            data.deleteRecursively()
        }
    }
}
