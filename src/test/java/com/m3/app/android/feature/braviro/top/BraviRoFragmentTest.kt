package com.m3.app.android.feature.braviro.top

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

/** The BraviRo (clinical digest) tab, hosted by the main activity and filled by its service's reload. */
@RunWith(RobolectricTestRunner::class)
class BraviRoFragmentTest {

    private val component =
        ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent

    /** The tab opens on the first category after the top: its title and its digests with their publishers, not another category's. */
    @Test
    fun theTabShowsTheFirstCategorysArticles() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, BraviRoFragment()).commitNow()
        component.contentsStoreHubProvider.get().updateAllCategories(M3Service.CLINICAL_DIGEST, MedCertificationType.Doctor)

        waitFor { ScreenDump.texts(activity).contains("高血圧治療の新しいガイドライン要点") }
        val texts = ScreenDump.texts(activity)
        assertTrue(texts.containsAll(listOf("新着ダイジェスト", "よく読まれているダイジェスト", "小児喘息の吸入指導のこつ", "循環器ジャーナル")))
        assertFalse(texts.contains("糖尿病薬の使い分け早見表"))
        // The service's first category (its top) gets no tab.
        assertFalse(texts.contains("トップに載るダイジェスト"))
    }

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
            File("stubs/data/braviRo").copyRecursively(File(data, "braviRo"))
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
