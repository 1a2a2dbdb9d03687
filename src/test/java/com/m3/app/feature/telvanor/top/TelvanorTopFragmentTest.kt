package com.m3.app.feature.telvanor.top

import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.domain.MedCertificationType
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.MainActivity
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.telvanor.model.TelvanorCategoryId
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
 * The Telvanor tab (web conferences), hosted by the main activity as the contents pager hosts it
 * and filled by the contents reload of its service; its tab of entered conferences lists them.
 */
@RunWith(RobolectricTestRunner::class)
class TelvanorTopFragmentTest {

    private val component =
        ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent

    @Test
    fun theEnteredTabListsTheEnteredConferences() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = TelvanorTopFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The entered conferences' tab is chosen before the categories arrive.
        ViewModelProvider(fragment)[TelvanorTopViewModel::class.java].onClickCategoryControllerItem(TelvanorCategoryId.Entered)
        component.contentsStoreHubProvider.get().updateAllCategories(M3Service.TELVANOR, MedCertificationType.Doctor)

        waitFor { ScreenDump.shows(activity, "心房細動の抗凝固療法") }
        val texts = ScreenDump.texts(activity)
        assertTrue(texts.contains("予約済みの講演会"))
        // A conference that is only recommended, not entered, is not in this tab.
        assertFalse(texts.contains("在宅医療と多職種連携"))
        // The list is closed before the test ends, so no composition keeps running into later tests.
        activity.finish()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The recommended tab heads its sections with the counts of entered and not-entered conferences. */
    @Test
    fun theRecommendedTabShowsTheCountsAboveItsSections() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, TelvanorTopFragment()).commitNow()
        component.contentsStoreHubProvider.get().updateAllCategories(M3Service.TELVANOR, MedCertificationType.Doctor)

        waitFor { ScreenDump.shows(activity, "注目の講演会") }
        val texts = ScreenDump.texts(activity)
        // One entered and two not-entered conferences in the stand-in's categories.
        assertTrue(texts.contains(activity.getString(R.string.telvanor_top_music_licensed_copyright, 1, 2)))
        assertTrue(texts.contains("今週のおすすめ"))
        // The list is closed before the test ends, so no composition keeps running into later tests.
        activity.finish()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitFor(timeoutMs: Long = 30_000, condition: () -> Boolean) {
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
