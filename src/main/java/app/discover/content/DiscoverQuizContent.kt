/*
 * Holds one quiz question as a serializable discover-feed entry, with custom serializers encoding
 * its timestamp and Uris.
 */
package app.discover.content

import android.net.Uri
import com.m3.app.android.domain.quiz.model.QuizQuestionId
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

/**
 * Only thumbnailUrl may be null; decoding data that lacks detailUrl fails, since that field has no
 * default.
 */
@Serializable
data class DiscoverQuizContent(
    val id: QuizQuestionId,
    val title: String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val publishedDateTime: ZonedDateTime,
    @Serializable(with = UriSerializer::class)
    val thumbnailUrl: Uri?,
    @Serializable(with = UriSerializer::class)
    val detailUrl: Uri,
) : DiscoverContent
