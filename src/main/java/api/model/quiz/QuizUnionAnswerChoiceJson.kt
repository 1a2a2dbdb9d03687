/*
 * Serializable answer choice holding a required integer id and required text.
 */
package api.model.quiz

import kotlinx.serialization.Serializable

@Serializable
data class QuizUnionAnswerChoiceJson(
    val id: Int,
    val text: String
)
