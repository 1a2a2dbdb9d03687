/*
 * Decodes one evening quiz from JSON, with a nested QuizQuestionJson and a date parsed by
 * ZonedDateTimeSerializer.
 */
package api.model.quiz

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.ZonedDateTimeSerializer
import java.time.ZonedDateTime

/**
 * Only campaignText may be missing from the JSON, in which case it becomes null.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.quiz.QuizEveningQuizJson")
data class QuizEveningQuizJson(
    val id: Long,
    val question: QuizQuestionJson,
    @Serializable(ZonedDateTimeSerializer::class)
    val eveningQuizDate: ZonedDateTime,
    val actionAmount: Int,
    val campaignText: String? = null,
)
