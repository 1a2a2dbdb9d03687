/*
 * Serializable pair of a question id and an answer choice id.
 */
package api.model.quiz

import kotlinx.serialization.Serializable

@Serializable
data class QuizUnionQuestionGroupAnswerChoiceParamJson(
    val questionId: Int,
    val answerChoiceId: Int
)
