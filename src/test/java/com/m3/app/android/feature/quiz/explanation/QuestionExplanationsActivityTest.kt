/*
 * Launches QuestionExplanationsActivity through ActivityScenario with explanation items in the
 * intent extras. The Compose tree is read through an empty compose rule, which attaches to
 * whatever activity is running. The helper builds items that differ only in id, chosen answer,
 * correct answer and result type, with everything else fixed. One test checks which page the
 * initial index opens and what that page shows. The other hands the running activity to the shared
 * tab-switch assertion.
 */
package com.m3.app.android.feature.quiz.explanation

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.quiz.model.QuizAnswerChoice
import com.m3.app.android.domain.quiz.model.QuizAnswerChoiceId
import com.m3.app.android.domain.quiz.model.QuizQuestionExplanationItem
import com.m3.app.android.domain.quiz.model.QuizQuestionId
import com.m3.app.android.domain.quiz.model.QuizQuestionResultType
import com.m3.app.android.feature.quiz.assertATabSwitchReturnsToTheMainScreen
import java.time.ZonedDateTime
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The explanations of answered questions, started the way ContentNavigator.openQuestionExplanations starts them. */
@RunWith(RobolectricTestRunner::class)
class QuestionExplanationsActivityTest {
    @get:Rule
    val composeRule = createEmptyComposeRule()

    /**
     * selected may be null for an unanswered question; correctRate 0.55 is what the first test
     * expects to see shown as 55%.
     */
    private fun item(id: Int, selected: QuizAnswerChoice?, correct: QuizAnswerChoice, type: QuizQuestionResultType) =
        QuizQuestionExplanationItem(
            questionId = QuizQuestionId(id),
            diseases = listOf("循環器"),
            publishedAt = ZonedDateTime.parse("2026-12-13T06:00:00+09:00"),
            body = "問題文",
            selectedAnswerChoice = selected,
            correctAnswerChoice = correct,
            explanation = "解説文",
            quizResultCategory = type,
            correctRate = 0.55,
            canReport = true,
            likeCount = 7,
        )

    /** The page opened is the given one: its answer, the correct answer and the wrong-answer mark. */
    @Test
    fun theGivenQuestionsExplanationShowsYourAnswerAndTheCorrectOne() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        // Question 302 has a chosen answer that differs from its correct one and is typed Wrong,
        // so its page carries the wrong-answer mark.
        val items = arrayListOf(
            item(301, QuizAnswerChoice(QuizAnswerChoiceId(3011), 0, "麻疹"), QuizAnswerChoice(QuizAnswerChoiceId(3011), 0, "麻疹"), QuizQuestionResultType.Correct),
            item(302, QuizAnswerChoice(QuizAnswerChoiceId(3022), 1, "胸部CT"), QuizAnswerChoice(QuizAnswerChoiceId(3021), 0, "心筋トロポニン"), QuizQuestionResultType.Wrong),
        )
        // arg_initial_index 1 points at the second item, question 302, rather than the first.
        val scenario = ActivityScenario.launch<QuestionExplanationsActivity>(
            android.content.Intent(app, QuestionExplanationsActivity::class.java)
                .putExtra("arg_items", items)
                .putExtra("arg_initial_index", 1),
        )
        // The second item's correct answer text is waited for, since it appears only once that
        // page is shown.
        composeRule.waitUntil(15_000) { composeRule.onAllNodesWithText("心筋トロポニン").fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("胸部CT").assertExists()
        composeRule.onNodeWithText("不正解").assertExists()
        composeRule.onNodeWithText("正答率 55%").assertExists()
        scenario.close()
    }

    /** A tab switch (the contents store's click, the go-to-top effect) returns to the main screen. */
    @Test
    fun aTabClickReturnsToTheMainScreen() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        // One unanswered item whose selected answer is null; no initial index is passed here.
        val items = arrayListOf(
            item(301, null, QuizAnswerChoice(QuizAnswerChoiceId(3011), 0, "麻疹"), QuizQuestionResultType.Wrong),
        )
        val scenario = ActivityScenario.launch<QuestionExplanationsActivity>(
            android.content.Intent(app, QuestionExplanationsActivity::class.java).putExtra("arg_items", items),
        )
        // The first item's correct answer text appearing shows the screen has loaded before the
        // switch is tried.
        composeRule.waitUntil(15_000) { composeRule.onAllNodesWithText("麻疹").fetchSemanticsNodes().isNotEmpty() }
        composeRule.assertATabSwitchReturnsToTheMainScreen(app)
        scenario.close()
    }
}
