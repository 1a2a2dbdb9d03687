package com.m3.app.android.feature.quiz.top

import android.os.Looper
import android.os.SystemClock
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.MainActivity
import com.m3.app.android.domain.quiz.model.QuizQuestionParameter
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer

/**
 * The quiz tab (QuizTopFragment) in the main activity, against the stand-in server's quiz data
 * (stubs/data/quiz): the categories load as the contents reload loads them for the quiz service.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp-xhdpi")
class QuizTopFragmentTest {

    @Test
    fun theTopCategoryShowsTheLatestQuizzesAndRecommendedDiseases() {
        val activity = openQuizTab()
        waitFor { ScreenDump.texts(activity).contains("今日の臨床クイズ：発熱と発疹") }
        val texts = ScreenDump.texts(activity)
        assertTrue(texts.contains("夜のクイズ：心電図の読み方"))
        assertTrue(texts.contains("糖尿病"))
        assertTrue(texts.contains("成績を見る"))
    }

    @Test
    fun tappingTheUnclearedDailyQuizOpensItsQuestions() {
        val activity = openQuizTab()
        waitFor { ScreenDump.texts(activity).contains("今日の臨床クイズ：発熱と発疹") }
        assertTrue(ScreenDump.tap(activity, "今日の臨床クイズ：発熱と発疹"))
        var started: android.content.Intent? = null
        waitFor { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        assertEquals("com.m3.app.android.feature.quiz.question.QuestionsActivity", started!!.component?.className)
        assertEquals(QuizQuestionParameter.Daily, started!!.getSerializableExtra("arg_parameter"))
    }

    @Test
    fun theAnswerCategoryListsThePastQuestionsAndTheReviewCategoryTheUnionGroups() {
        val activity = openQuizTab()
        waitFor { ScreenDump.texts(activity).contains("過去問") }
        assertTrue(ScreenDump.tap(activity, "過去問"))
        waitFor { ScreenDump.texts(activity).contains("過去問：肺炎の初期治療") }
        assertTrue(ScreenDump.texts(activity).contains("過去問：貧血の鑑別"))

        assertTrue(ScreenDump.tap(activity, "薬剤クイズ"))
        waitFor { ScreenDump.texts(activity).contains("抗菌薬の使い分け 5問") }
        assertTrue(ScreenDump.texts(activity).contains("降圧薬の副作用 3問"))
    }

    private fun openQuizTab(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(200)
        activity.supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, QuizTopFragment())
            .commitNow()
        // What the contents reload does for the quiz service (ContentsStoreHub).
        val component = (activity.application as M3ComApplication).generatedComponent() as AppComponent
        component.createQuizActionCreator().updateAllCategories()
        return activity
    }

    private fun waitFor(timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle(50)
        }
    }

    private fun idle(ms: Long) {
        val end = SystemClock.uptimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            ScreenDump.frame()
            Thread.sleep(25)
        } while (SystemClock.uptimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
        ScreenDump.frame()
    }

    companion object {
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                System.err.println("UNCAUGHT in ${thread.name}")
                e.printStackTrace()
            }
            val data = Files.createTempDirectory("standin").toFile()
            File("stubs/data/quiz").copyRecursively(File(data, "quiz"))
            server = StandInServer(data, 0)
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.close()
            System.clearProperty("m3.api.baseUrl")
        }
    }
}
