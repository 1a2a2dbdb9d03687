package com.m3.app.android.feature.elvarex.top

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
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer

/** The ElvaRex (members media) tab, hosted by the main activity and filled by its service's reload. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ElvaRexTopFragmentTest {

    private val component =
        ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent

    /** The tab opens on the first category: its title and its articles, not another category's. */
    @Test
    fun theTabShowsTheFirstCategorysArticles() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ElvaRexTopFragment()).commitNow()
        component.contentsStoreHubProvider.get().updateAllCategories(M3Service.ELVAREX, MedCertificationType.Doctor)

        waitFor { ScreenDump.texts(activity).contains("地方病院で働く医師の一日") }
        val texts = ScreenDump.texts(activity)
        // These texts belong to the first category, and the header and the tab labels are included
        // with them.
        assertTrue(texts.containsAll(listOf("新着の記事", "新着", "ランキング", "研修医に伝えたい問診のこつ", "会員医師A")))
        // This title belongs to a different category, so it must not be on the first category's
        // page.
        assertFalse(texts.contains("当直明けの過ごし方"))
    }

    /** The writer tab, once tapped, asks for the writers and lists them, and lists them again after a follow. */
    @Test
    fun theWriterTabListsTheWriters() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ElvaRexTopFragment()).commitNow()
        component.contentsStoreHubProvider.get().updateAllCategories(M3Service.ELVAREX, MedCertificationType.Doctor)
        waitFor { ScreenDump.texts(activity).contains("執筆者") }

        // tap returns whether a view with that text was found and clicked.
        assertTrue(ScreenDump.tap(activity, "執筆者"))
        waitFor {
            val texts = ScreenDump.texts(activity)
            // The writer list is taken as showing once a writer's name is present, the first
            // category's article is gone, and the empty message is absent.
            texts.contains("会員医師B") && !texts.contains("研修医に伝えたい問診のこつ") && !texts.contains("執筆者はいません")
        }

        // The follow reloads the categories, which come without the writers.
        val store = component.elvaRexStoreProvider.get()
        // Identity (!==) is compared, so any newly emitted list counts as a change, even one with
        // equal contents.
        val before = store.items.value
        // runBlocking waits for the follow call to return before the test looks for the new items.
        runBlocking { component.elvaRexActionCreatorProvider.get().followWriter(802) }
        waitFor { store.items.value !== before }
        // The screen takes the new categories before it is read.
        val settled = System.currentTimeMillis() + 1_000
        // Keeps the looper and frames running for at least one real second. The condition is false
        // at first, so the loop runs until the wall clock passes the mark.
        waitFor { System.currentTimeMillis() > settled }
        waitFor { ScreenDump.texts(activity).contains("会員医師B") && !ScreenDump.texts(activity).contains("執筆者はいません") }
    }

    /**
     * Works like the other tests' wait, with a 15_000 ms default timeout.
     */
    private fun waitFor(timeoutMs: Long = 15_000, condition: () -> Boolean) {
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
            File("stubs/data/elvarex").copyRecursively(File(data, "elvarex"))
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
