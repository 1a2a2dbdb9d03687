/*
 * Serializable answer choice holding an id and its text.
 */
package app.trivia.model

import kotlinx.serialization.Serializable

@Serializable
internal data class TriviaChoiceJson(
    val id: String,
    val text: String,
)
