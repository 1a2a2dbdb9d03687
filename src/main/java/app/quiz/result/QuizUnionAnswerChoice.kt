/*
 * Holds an answer choice's id and its display text.
 */
package app.quiz.result

import com.m3.app.android.domain.quiz.model.QuizUnionAnswerChoiceId

data class QuizUnionAnswerChoice(
    val id: QuizUnionAnswerChoiceId,
    val text: String,
)
