package com.m3.app.android.feature.quiz.top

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
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The quiz tab, hosted by the main activity as the contents pager hosts it and filled by its service's reload. */
@RunWith(RobolectricTestRunner::class)
class QuizTopFragmentTest {

    private val component =
        ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent

    /** The Top category shows the day's latest quizzes from the stand-in's questionGroupsLatest. */
    @Test
    fun theTopCategoryShowsTheLatestQuizzes() {
        // The store hears the dispatcher from GlobalScope; it is made first and listening before
        // the load, as it is once the app has been running.
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        component.quizStoreProvider.get()
        waitFor { dispatcher.events.subscriptionCount.value >= listeners + 2 }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, QuizTopFragment()).commitNow()
        component.contentsStoreHubProvider.get().updateAllCategories(M3Service.QUIZ, MedCertificationType.Doctor)
        waitFor { ScreenDump.texts(activity).contains("今日の臨床クイズ：発熱と発疹") }
        assertTrue(ScreenDump.texts(activity).contains("夜のクイズ：心電図の読み方"))
    }

    private fun waitFor(timeoutMs: Long = 20_000, condition: () -> Boolean) {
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
            File("stubs/data/quiz").copyRecursively(File(data, "quiz"))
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
