/*
 * Serializable pairing of one question with its start time; ZonedDateTimeSerializer handles the
 * ZonedDateTime field.
 */
package app.trivia.model

import kotlinx.serialization.Serializable
import serializer.ZonedDateTimeSerializer
import java.time.ZonedDateTime

@Serializable
internal data class TriviaContentJson(
    val question: TriviaQuestionJson,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val startDateTime: ZonedDateTime,
)
