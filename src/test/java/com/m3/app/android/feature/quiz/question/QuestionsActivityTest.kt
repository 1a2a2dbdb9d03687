/*
 * Runs QuestionsActivity against a StandInServer serving a temporary copy of stubs/data/quiz, with
 * the app's API base URL set to it through a system property. Before launching, each test obtains
 * the quiz store and waits until it collects the dispatcher's events, so the screen's load is not
 * dispatched before anyone listens. The answer test trims the day's quiz to its first question and
 * sends an answer. It then checks both the next started activity and what posted.jsonl holds
 * afterwards. The paging test restores the full quiz and moves forward and back.
 */
package com.m3.app.android.feature.quiz.question

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.quiz.model.QuizQuestionParameter
import java.io.File
import java.net.URLDecoder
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

/** The day's quiz, started the way ContentNavigator.openQuestions starts it, over the stand-in's questions. */
@RunWith(RobolectricTestRunner::class)
class QuestionsActivityTest {
    @get:Rule
    val composeRule = createEmptyComposeRule()

    /**
     * Returns the whole content of posted.jsonl, URL-decoded as one string, or an empty string
     * when the file does not exist yet. The decoding lets the check below match paths and ids as
     * plain text.
     */
    private fun posted() = File(data, "posted.jsonl").takeIf { it.isFile }?.readText()?.let { URLDecoder.decode(it, "UTF-8") } ?: ""

    /** Nothing picked, the answer is refused; a choice picked and the answer sent: it is posted, and the results open. */
    @Test
    fun theChoicesPickedAreSentAndTheResultsOpen() {
        // The day's quiz as its first question alone, so the one page holds every question.
        val daily = File(data, "quiz/v1/dailyQuiz.json")
        // Keeps the text between the first "[" and the first "},\n  {" separator and closes it
        // with "}", which yields the first object of the array. For example, "[\n  {a},\n  {b}\n]"
        // gives "\n  {a}". This depends on the stub's exact two-space layout: without that
        // separator, the rest of the file is kept and an extra brace is added.
        val first = File("stubs/data/quiz/v1/dailyQuiz.json").readText().substringAfter("[").substringBefore("},\n  {") + "}"
        // Written as a one-element array into the data directory the server reads, leaving the
        // stub itself untouched.
        daily.writeText("[$first\n]\n")
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        // The store hears the dispatcher from GlobalScope; it is made first and listening before
        // the screen's load, as it is once the app has been running.
        val dispatcher = component.dispatcherProvider.get()
        // Counted before the store is made, so only the collectors it adds are waited for.
        val listeners = dispatcher.events.subscriptionCount.value
        component.quizStoreProvider.get()
        // The store's arrival shows as at least two more subscriptions on the dispatcher's events
        // than the count taken above.
        composeRule.waitUntil(10_000) { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        val scenario = ActivityScenario.launch<QuestionsActivity>(
            Intent(app, QuestionsActivity::class.java)
                .putExtra("arg_parameter", QuizQuestionParameter.Daily)
                .putExtra("arg_launcher_id", LauncherId.content),
        )
        composeRule.waitUntil(15_000) { composeRule.onAllNodesWithText("今日の臨床クイズ 第1問").fetchSemanticsNodes().isNotEmpty() }
        // With nothing picked, the answer button's dialog says what is missing.
        composeRule.onNodeWithText("解答する").performClick()
        composeRule.onNodeWithText("未回答の問題があります").assertExists()
        composeRule.onNodeWithText("OK").performClick()
        // Once this choice is picked, the later check expects answerOptionIds=3012 in the post.
        composeRule.onNodeWithText("突発性発疹").performClick()
        composeRule.onNodeWithText("解答する").performClick()
        // A second dialog is waited for after sending; its OK leads on to the results.
        composeRule.waitUntil(15_000) { composeRule.onAllNodesWithText("OK").fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("OK").performClick()

        var opened: Intent? = null
        composeRule.waitUntil(15_000) {
            // Polled on the activity until its shadow records a start; nextStartedActivity stays
            // null until then.
            scenario.onActivity { opened = shadowOf(it).nextStartedActivity }
            opened != null
        }
        assertEquals("com.m3.app.android.feature.quiz.result.QuestionResultsActivity", opened!!.component?.className)
        val sent = posted()
        // The decoded post must name the answer endpoint and the picked id. sent itself is the
        // failure message, so a mismatch shows what was posted.
        assertTrue(sent, sent.contains("/quiz/v1/answerDailyQuiz.json") && sent.contains("answerOptionIds=3012"))
        scenario.close()
    }

    /** The number row's next button moves the pager to the second question, its previous button back. */
    @Test
    fun theNextButtonMovesToTheNextQuestion() {
        // The data directory is shared by the class's tests, so the full quiz is restored here in
        // case the other test trimmed it first.
        File(data, "quiz/v1/dailyQuiz.json").writeText(File("stubs/data/quiz/v1/dailyQuiz.json").readText())
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        component.quizStoreProvider.get()
        composeRule.waitUntil(10_000) { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        val scenario = ActivityScenario.launch<QuestionsActivity>(
            Intent(app, QuestionsActivity::class.java)
                .putExtra("arg_parameter", QuizQuestionParameter.Daily)
                .putExtra("arg_launcher_id", LauncherId.content),
        )
        composeRule.waitUntil(15_000) { composeRule.onAllNodesWithText("今日の臨床クイズ 第1問").fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("次へ").performClick()
        composeRule.waitUntil(10_000) { composeRule.onAllNodesWithText("今日の臨床クイズ 第2問").fetchSemanticsNodes().isNotEmpty() }
        // The assertion requires the first question's heading to be gone once the second is shown.
        composeRule.onNodeWithText("今日の臨床クイズ 第1問").assertDoesNotExist()
        composeRule.onNodeWithText("前へ").performClick()
        composeRule.waitUntil(10_000) { composeRule.onAllNodesWithText("今日の臨床クイズ 第1問").fetchSemanticsNodes().isNotEmpty() }
        scenario.close()
    }

    companion object {
        private lateinit var data: File
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            data = Files.createTempDirectory("standin").toFile()
            // Copied so the tests can rewrite dailyQuiz.json without touching the stubs directory.
            File("stubs/data/quiz").copyRecursively(File(data, "quiz"))
            server = StandInServer(data, 0)
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.close()
            System.clearProperty("m3.api.baseUrl")
            // Removed along with the server, so nothing the tests wrote outlives the class.
            data.deleteRecursively()
        }
    }
}
