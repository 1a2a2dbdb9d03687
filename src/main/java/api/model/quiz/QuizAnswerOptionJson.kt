/*
 * Serializable id and text pair for a single quiz answer option.
 */
package api.model.quiz

import kotlinx.serialization.Serializable

@Serializable
data class QuizAnswerOptionJson(
    val id: Int,
    val text: String
)
