/*
 * Holds one serializable community thread entry with its board name, view count, last update time,
 * detail link and two flags for a new topic and a new comment.
 */
package com.m3.app.android.domain.pharmacisttop.model

import android.net.Uri
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityThreadId
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

/**
 * Uri and ZonedDateTime are not serializable by default, so each field of those types names its
 * own serializer.
 */
@Serializable
data class PharmacistTopPharmacistCommunityTopic(
    val id: PharmacistCommunityThreadId,
    val title: String,
    val boardName: String,
    val viewCount: Int,
    @Serializable(ZonedDateTimeSerializer::class)
    val updatedDate: ZonedDateTime,
    val isNewTopic: Boolean,
    val isNewCommentPosted: Boolean,
    @Serializable(UriSerializer::class)
    val detailUrl: Uri,
)
