/*
 * Submits answers for one disease category's recommended questions and pairs the returned results
 * with the user's nickname.
 */
package com.m3.app.android.infra.repository

import app.api.QuizService
import app.quiz.result.QuizQuestionResultItem
import com.m3.app.android.domain.quiz.model.QuizAnswerChoiceId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

// Loads the user in parallel while the answers are submitted for the given disease category.
internal suspend fun CoroutineScope.answerDiseaseCategoryQuizBlock(
    quizService: QuizService,
    diseaseId: Int,
    answerIds: List<QuizAnswerChoiceId>
): QuizQuestionResultItem {
    // Launched first so the user lookup runs during the submission; the await below waits for it.
    val userJson = async { quizService.getUser() }
    // Named arguments pin each value to its parameter; an empty list sends an empty string.
    val results = quizService.answerRecommendedQuestions(
        diseaseCategoryId = diseaseId,
        answerOptionIds = answerIds.joinToString(",") { it.value.toString() }
    )
    // Both lists come from the same response, so result and explanation at each index belong to
    // the same question.
    return QuizQuestionResultItem(
        userName = userJson.await().nickname,
        results = results.map { it.toQuizResult() },
        explanationItems = results.map { it.toExplanationItem() },
    )
}
