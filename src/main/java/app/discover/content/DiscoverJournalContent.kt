/*
 * Holds one journal article entry as plain data that can be serialized, with an id, title, publish
 * time, an optional thumbnail and a detail link, typed as DiscoverContent.
 */
package app.discover.content

import android.net.Uri
import com.m3.app.android.domain.braviro.model.BraviRoArticleId
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

/**
 * Custom serializers are needed because kotlinx.serialization has no built-in form for
 * ZonedDateTime or Android Uri; thumbnailUrl may be null.
 */
@Serializable
public data class DiscoverJournalContent(
    val id: BraviRoArticleId,
    val title: String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val publishedDateTime: ZonedDateTime,
    @Serializable(with = UriSerializer::class)
    val thumbnailUrl: Uri?,
    @Serializable(with = UriSerializer::class)
    val detailUrl: Uri,
) : DiscoverContent
