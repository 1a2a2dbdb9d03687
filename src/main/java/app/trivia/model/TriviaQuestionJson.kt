/*
 * Serializable trivia question holding its choices, an explanation and a thumbnail Uri, which
 * UriSerializer converts.
 */
package app.trivia.model

import android.net.Uri
import kotlinx.serialization.Serializable
import serializer.UriSerializer

@Serializable
internal data class TriviaQuestionJson(
    val id: String,
    val question: String,
    val choices: List<TriviaChoiceJson>,
    val explanation: String,
    @Serializable(with = UriSerializer::class)
    val thumbnailUrl: Uri,
)
