package com.m3.app.android.feature.quiz.result

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.quiz.model.QuizResultParameter
import java.io.File
import java.nio.file.Files
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The day's quiz results, started the way ContentNavigator.openQuestionResults starts them, over the stand-in's results. */
@RunWith(RobolectricTestRunner::class)
class QuestionResultsActivityTest {
    @get:Rule
    val composeRule = createEmptyComposeRule()

    /**
     * One of two answers is correct: the score line reads 50% and each question's answer is listed;
     * a tap on an answer opens the explanations at that question.
     */
    @Test
    fun theDailyResultsShowTheScoreAndTheAnswersAndOpenTheExplanation() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        // The store hears the dispatcher from GlobalScope; it is made first and listening before
        // the screen's load, as it is once the app has been running.
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        component.quizStoreProvider.get()
        composeRule.waitUntil(10_000) { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        val scenario = ActivityScenario.launch<QuestionResultsActivity>(
            android.content.Intent(app, QuestionResultsActivity::class.java)
                .putExtra("arg_parameter", QuizResultParameter.Daily),
        )
        composeRule.waitUntil(15_000) { composeRule.onAllNodesWithText("正答率50%（1/2問正解）").fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("テスト医師先生、お疲れさまでした").assertExists()
        composeRule.onNodeWithText("麻疹").assertExists()
        composeRule.onNodeWithText("胸部CT").performClick()

        var opened: android.content.Intent? = null
        composeRule.waitUntil(15_000) {
            scenario.onActivity { opened = shadowOf(it).nextStartedActivity }
            opened != null
        }
        assertEquals("com.m3.app.android.feature.quiz.explanation.QuestionExplanationsActivity", opened!!.component?.className)
        assertEquals(1, opened!!.getIntExtra("arg_initial_index", -1))
        scenario.close()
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
