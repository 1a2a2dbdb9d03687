package com.m3.app.android.feature.quiz.question

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.quiz.model.QuizQuestionParameter
import com.m3.app.android.navigator.ContentNavigator
import java.io.File
import java.nio.file.Files
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The quiz questions, started the way ContentNavigator.openQuestions starts them, over the stand-in's daily quiz. */
@RunWith(RobolectricTestRunner::class)
class QuestionsActivityTest {
    @get:Rule
    val composeRule = createEmptyComposeRule()

    /** Answering needs every question: first the open one is asked for, then both answers are sent and the results open. */
    @Test
    fun theDailyQuestionsAreAnsweredAndTheResultsOpen() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        // The store hears the dispatcher from GlobalScope; it is made first and listening before
        // the screen's load, as it is once the app has been running.
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        component.quizStoreProvider.get()
        composeRule.waitUntil(10_000) { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        val scenario = ActivityScenario.launch<QuestionsActivity>(
            android.content.Intent(app, QuestionsActivity::class.java)
                .putExtra("arg_parameter", QuizQuestionParameter.Daily)
                .putExtra("arg_launcher_id", LauncherId.NONE),
        )
        waitForText("今日の臨床クイズ 第1問")
        composeRule.onNodeWithText("麻疹").performClick()
        composeRule.onNodeWithText("解答する").performClick()
        waitForText("未回答の問題があります")
        composeRule.onNodeWithText("OK").performClick()

        composeRule.onNodeWithText("発熱と発疹で受診した小児。最も考えられる疾患はどれか。").performTouchInput { swipeLeft() }
        waitForText("今日の臨床クイズ 第2問")
        composeRule.onNodeWithText("心筋トロポニン").performClick()
        composeRule.onNodeWithText("解答する").performClick()
        waitForText("解答を送信してよろしいですか？")
        composeRule.onNodeWithText("OK").performClick()

        var opened: android.content.Intent? = null
        composeRule.waitUntil(15_000) {
            scenario.onActivity { opened = shadowOf(it).nextStartedActivity }
            opened != null
        }
        assertEquals("com.m3.app.android.feature.quiz.result.QuestionResultsActivity", opened!!.component?.className)
        val posted = File(data, "posted.jsonl").readText()
        assertTrue(posted, posted.contains("answerOptionIds=3011%2C3021"))
        scenario.close()
    }

    private fun waitForText(text: String) {
        composeRule.waitUntil(15_000) { composeRule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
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
