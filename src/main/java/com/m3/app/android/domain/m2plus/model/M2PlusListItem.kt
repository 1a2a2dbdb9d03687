/*
 * Describes one listed book: its id, title, link and thumbnail addresses, star rating and review
 * count.
 */
package com.m3.app.android.domain.m2plus.model

import android.net.Uri
import kotlinx.serialization.Serializable
import serializer.UriSerializer

@Serializable
data class M2PlusListItem(
    val id: M2PlusBookId,
    val title: String,
    @Serializable(with = UriSerializer::class)
    val url: Uri,
    @Serializable(with = UriSerializer::class)
    val thumbnailUrl: Uri,
    val ratingStar: Int,
    val reviewCount: Int,
)
