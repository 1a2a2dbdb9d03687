/*
 * Reads a quiz user from JSON, and the nickname is null when the field is missing.
 */
package api.model.quiz

import kotlinx.serialization.Serializable

@Serializable
data class QuizUserJson(
    val nickname: String? = null
)
