/*
 * Holds the answer result for one question as read from JSON. The selected choice and answer image
 * are null when the JSON leaves them out.
 */
package api.model.quiz

import kotlinx.serialization.Serializable

@Serializable
data class QuizUnionQuestionResultJson(
    val question: QuizUnionQuestionJson,
    val correctCount: Int,
    val allCount: Int,
    val explanation: String,
    val correctAnswerChoice: QuizUnionAnswerChoiceJson,
    val selectedAnswerChoice: QuizUnionAnswerChoiceJson? = null,
    val answerImage: QuizUnionImageJson? = null,
)
