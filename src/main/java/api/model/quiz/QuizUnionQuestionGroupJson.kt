/*
 * A quiz question group record decoded by kotlinx.serialization, holding review counts and flags
 * but no questions; thumbnail goes through UriSerializer and openAt through
 * ZonedDateTimeSerializer.
 */
package api.model.quiz

import android.net.Uri
import java.time.ZonedDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

/**
 * Only thumbnail has a default, so it alone may be missing from the input; every other property
 * must be present for decoding to succeed.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.quiz.QuizUnionQuestionGroupJson")
data class QuizUnionQuestionGroupJson(
    val id: Int,
    val title: String,
    val serviceName: String,
    val actionPoint: Int,
    @Serializable(with = UriSerializer::class)
    val thumbnail: Uri? = null,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val openAt: ZonedDateTime,
    val wantToKnowMoreReviewCount: Int,
    val easyReviewCount: Int,
    val difficultReviewCount: Int,
    val cleared: Boolean,
    val answered: Boolean,
)
