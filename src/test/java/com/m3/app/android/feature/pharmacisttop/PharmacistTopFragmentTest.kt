package com.m3.app.android.feature.pharmacisttop

import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import app.domain.MedCertificationType
import app.result.Resource
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.MainActivity
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.user.User
import com.m3.app.android.domain.user.UserAction
import com.m3.app.android.launch.ScreenDump
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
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
 * The pharmacist TOP tab, hosted by the main activity as the contents pager hosts it for a
 * pharmacist and filled by the contents reload of the TOP service.
 */
@RunWith(RobolectricTestRunner::class)
class PharmacistTopFragmentTest {

    private val component =
        ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent

    /** The tab shows the pharmacist sections: the workshops, the column articles and the pickup items. */
    @Test
    fun theTabShowsThePharmacistSections() {
        runBlocking {
            component.dispatcherProvider.get().dispatch(
                UserAction.Event.Update(
                    User(
                        systemCode = 1,
                        name = "薬剤 花子",
                        honorific = "先生",
                        m3Point = Point.M3Point(100),
                        medCertificationType = MedCertificationType.Pharmacist,
                        activityPoint = Point.ActionPoint(5),
                        email = "pharmacist@example.com",
                        birthday = LocalDate.of(1985, 4, 1),
                    )
                )
            )
        }
        // The tab picks its sections by the signed-in user's certification.
        waitFor { (component.userStoreProvider.get().state.value as? Resource.Success)?.value?.medCertificationType == MedCertificationType.Pharmacist }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        val fragment = PharmacistTopFragment()
        activity.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        component.contentsStoreHubProvider.get().updateAllCategories(M3Service.TOP, MedCertificationType.Pharmacist)
        waitFor(onTimeout = { "shown: " + ScreenDump.texts(activity.get()) }) {
            ScreenDump.texts(activity.get()).contains("薬局で役立つ服薬指導セミナー")
        }
        waitFor(onTimeout = { "shown: " + ScreenDump.texts(activity.get()) }) {
            ScreenDump.texts(activity.get()).contains("花粉症シーズンの服薬指導")
        }
        val texts = ScreenDump.texts(activity.get())
        assertTrue(texts.toString(), texts.contains("ピックアップ：新薬情報まとめ"))
        // The tab is taken down so that nothing keeps recomposing after the test.
        activity.get().supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        activity.pause().stop().destroy()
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
            File("stubs/data/top").copyRecursively(File(data, "top"))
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
