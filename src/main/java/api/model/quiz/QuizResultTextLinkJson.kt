/*
 * Serializable pairing of optional text, null when absent, with a required link.
 */
package api.model.quiz

import kotlinx.serialization.Serializable

@Serializable
data class QuizResultTextLinkJson(
    val text: String? = null,
    val link: QuizNotificationLinkJson
)
