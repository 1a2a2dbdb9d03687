/*
 * Serializable row for one community thread in a list, with its counters, newness flags, update
 * time and detail Uri.
 */
package com.m3.app.android.domain.pharmacistcommunity.model

import android.net.Uri
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

/**
 * The internal constructor with ConsistentCopyVisibility keeps copy() internal too, and
 * reactionCount alone may be null.
 */
@Serializable
@ConsistentCopyVisibility
data class PharmacistCommunityListItem internal constructor(
    val id: PharmacistCommunityThreadId,
    val title: String,
    val boardName: String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val updatedDateTime: ZonedDateTime,
    val isNewTopic: Boolean,
    val isNewCommentPosted: Boolean,
    val viewCount: Int,
    val commentCount: Int,
    val reactionCount: Int?,
    @Serializable(with = UriSerializer::class)
    val detailUrl: Uri,
)
