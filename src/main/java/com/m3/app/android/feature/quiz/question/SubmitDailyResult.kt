/*
 * Collects the chosen answers from the current question state and submits them with the publish
 * date as a daily result.
 */
package com.m3.app.android.feature.quiz.question

import com.m3.app.android.domain.quiz.model.QuizQuestionResultParameter
import java.time.ZonedDateTime

internal class SubmitDailyResult(
    private val model: QuestionsViewModel,
    private val publishedDate: ZonedDateTime,
) {
    operator fun invoke() {
        // mapNotNull drops questions with no choice and keeps order, so three questions with one
        // unanswered give two ids.
        val quizAnswerChoices = model.state.value.questions.mapNotNull { question -> question.selectedChoiceId }
        val resultParameter = QuizQuestionResultParameter.Daily(
            publishedDate,
            quizAnswerChoices,
        )
        model.resultSubmitter.submit(resultParameter)
    }
}
