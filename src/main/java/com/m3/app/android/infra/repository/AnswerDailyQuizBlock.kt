/*
 * Submits the chosen answers to one day's quiz and merges the server's per-question results with
 * the user's nickname into a single result item.
 */
package com.m3.app.android.infra.repository

import app.api.QuizService
import app.quiz.result.QuizQuestionResultItem
import com.m3.app.android.domain.quiz.model.QuizAnswerChoiceId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

// Loads the user in parallel while the answers are submitted for the given publication day.
internal suspend fun CoroutineScope.answerDailyQuizBlock(
    quizService: QuizService,
    publishedDateTime: ZonedDateTime,
    answerIds: List<QuizAnswerChoiceId>
): QuizQuestionResultItem {
    // Started before the answer call so both requests overlap instead of running one after the
    // other.
    val userJson = async { quizService.getUser() }
    // The day is sent as digits only (year, month, day) in the value's own zone; ids are
    // comma-joined, so [3, 7] becomes "3,7".
    val results = quizService.answerDailyQuiz(
        publishedDateTime.format(DateTimeFormatter.ofPattern("yyyyMMdd")),
        answerIds.joinToString(",") { it.value.toString() }
    )
    // Mapping the same list twice gives results and explanations one entry per answered question,
    // in the same order.
    return QuizQuestionResultItem(
        userName = userJson.await().nickname,
        results = results.map { it.toQuizResult() },
        explanationItems = results.map { it.toExplanationItem() },
    )
}
