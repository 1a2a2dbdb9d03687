/*
 * A quiz question group decoded by kotlinx.serialization, carrying its full list of questions;
 * openAt goes through ZonedDateTimeSerializer, and sourceInfo alone may be missing from the input,
 * which leaves it null.
 */
package api.model.quiz

import java.time.ZonedDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.ZonedDateTimeSerializer

@Serializable
@SerialName("com.m3.app.android.infra.api.model.quiz.QuizUnionQuestionGroupDetailJson")
data class QuizUnionQuestionGroupDetailJson(
    val id: Int,
    val title: String,
    val serviceName: String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val openAt: ZonedDateTime,
    val sourceInfo: String? = null,
    val cleared: Boolean,
    val questions: List<QuizUnionQuestionJson>,
    val genre: String,
)
