package app.discover.content

import android.net.Uri
import com.m3.app.android.domain.trivia.TriviaQuestionId
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

/**
 * Unlike the quiz and telvanor items, this type has no detailUrl. Only the thumbnail can be null;
 * the time and Uri fields use custom serializers.
 */
@Serializable
data class DiscoverTriviaContent(
    val id: TriviaQuestionId,
    val title: String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val publishedDateTime: ZonedDateTime,
    @Serializable(with = UriSerializer::class)
    val thumbnailUrl: Uri?,
) : DiscoverContent
