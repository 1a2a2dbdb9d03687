/*
 * Pairs a question id with its result type and an answer that may be null.
 */
package app.quiz.result

import com.m3.app.android.domain.quiz.model.QuizQuestionId
import com.m3.app.android.domain.quiz.model.QuizQuestionResultType

data class QuizQuestionResult(
    val questionId: QuizQuestionId,
    val type: QuizQuestionResultType,
    val answer: String?,
)
