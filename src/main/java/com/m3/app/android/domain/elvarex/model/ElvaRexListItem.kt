/*
 * Models list entries as a sealed hierarchy of articles and writers, so one list can hold both and
 * be encoded with kotlinx.serialization, with Uri and ZonedDateTime fields using the named custom
 * serializers.
 */
package com.m3.app.android.domain.elvarex.model

import android.net.Uri
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

@Serializable
sealed class ElvaRexListItem {
    /**
     * rank is the only mutable field and may be null, so it can be set or cleared after the item
     * is built.
     */
    @Serializable
    data class Article(
        val id: ElvaRexArticleId,
        val title: String,
        @Serializable(with = UriSerializer::class)
        val thumbnailUrl: Uri,
        @Serializable(with = ZonedDateTimeSerializer::class)
        val publishedAt: ZonedDateTime,
        val publisher: String,
        var rank: Int?,
    ) : ElvaRexListItem()

    /**
     * Input that lacks isFollowing decodes as false.
     */
    @Serializable
    data class Writer(
        val id: ElvaRexAuthorId,
        val title: String,
        val name: String,
        val occupationsName: String,
        @Serializable(with = UriSerializer::class)
        val accountImage: Uri,
        val categoryName: String,
        @Serializable(with = ZonedDateTimeSerializer::class)
        val lastPublishedAt: ZonedDateTime,
        /** Whether the user follows this writer. */
        val isFollowing: Boolean = false,
    ) : ElvaRexListItem()
}
