/*
 * Hosts QuizTopFragment directly in a Robolectric MainActivity with the API base URL pointed at a
 * StandInServer over a copy of stubs/data/quiz. It then triggers the quiz service's category
 * reload for the Doctor certification type. Checks read the view tree's texts through ScreenDump,
 * and taps on category labels go through ScreenDump too. Neither the main looper nor Compose
 * layout advance on their own, so waitFor pumps the looper in small steps and forces a measure and
 * layout pass between checks.
 */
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

/**
 * The quiz tab, hosted by the main activity as the contents pager hosts it and filled by its
 * service's reload: the Top category's latest quizzes, then the past questions and the union
 * groups as the category row switches to them.
 */
@RunWith(RobolectricTestRunner::class)
class QuizTopFragmentTest {

    private val component =
        ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent

    @Test
    fun theTabShowsTheLatestQuizzesThePastQuestionsAndTheUnionGroups() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        try {
            // commitNow attaches the fragment synchronously, so it is in place before the reload
            // below starts.
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, QuizTopFragment()).commitNow()
            // This reload is what fills the tab; nothing else in the test starts it.
            component.contentsStoreHubProvider.get().updateAllCategories(M3Service.QUIZ, MedCertificationType.Doctor)
            waitFor(activity) { ScreenDump.texts(activity).contains("今日の臨床クイズ：発熱と発疹") }
            assertTrue(ScreenDump.texts(activity).contains("夜のクイズ：心電図の読み方"))

            // The Boolean result of tap is asserted, so a false from it fails here rather than as
            // a timeout in the wait below.
            assertTrue(ScreenDump.tap(activity, "過去問"))
            waitFor(activity) { ScreenDump.texts(activity).contains("過去問：肺炎の初期治療") }

            assertTrue(ScreenDump.tap(activity, "薬剤クイズ"))
            waitFor(activity) { ScreenDump.texts(activity).contains("抗菌薬の使い分け 5問") }
        } finally {
            // The tab's compositions end with the activity, so none keeps running into later tests.
            controller.pause().stop().destroy()
            // Runs what the teardown posted to the main looper before the next test starts.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * On timeout, the message lists the texts currently shown, so a failure reveals what the
     * screen held instead.
     */
    private fun waitFor(activity: MainActivity, timeoutMs: Long = 30_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; shown: ${ScreenDump.texts(activity)}" }
            // Each round advances 50 ms of looper time in 25 ms steps, sleeping 25 ms of real time
            // per step so other threads can progress.
            val until = SystemClock.uptimeMillis() + 50
            do {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
                Thread.sleep(25)
            } while (SystemClock.uptimeMillis() < until)
            // Robolectric draws no frames, in which Compose measures and places what changed.
            ScreenDump.measureAndLayout(activity.window.decorView)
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
            // The app reads this system property as its API base URL; stopServer clears it again.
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
