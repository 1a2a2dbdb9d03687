/*
 * Models a list's entries as a serializable closed set: section headers plus two kinds of content
 * cards, each keyed by a content id. Uri fields go through UriSerializer so whole lists can be
 * encoded with kotlinx.serialization.
 */
package com.m3.app.android.domain.pharmacist_career_first.model

import android.net.Uri
import kotlinx.serialization.Serializable
import serializer.UriSerializer

/**
 * Sealed, so a `when` over items must cover all three subtypes.
 */
@Serializable
sealed class MelreLixListItem {
    @Serializable
    data class SectionHeader(
        val id: MelreLixContentId,
        val title: String,
    ) : MelreLixListItem() {
        // Kept out of equals/hashCode/toString; only serialized when set.
        var contentSourceId: MelreLixContentSourceId? = null
    }

    /**
     * The thumbnail may be null, but every article needs a detail link.
     */
    @Serializable
    data class Article(
        val id: MelreLixContentId,
        val contentSourceId: MelreLixContentSourceId,
        val title: String,
        val description: String,
        @Serializable(with = UriSerializer::class)
        val thumbnailUrl: Uri?,
        @Serializable(with = UriSerializer::class)
        val detailUrl: Uri,
    ) : MelreLixListItem()

    /**
     * Like Article but with no description, and its image is optional.
     */
    @Serializable
    data class Feature(
        val id: MelreLixContentId,
        val contentSourceId: MelreLixContentSourceId,
        val title: String,
        @Serializable(with = UriSerializer::class)
        val imageUrl: Uri?,
        @Serializable(with = UriSerializer::class)
        val detailUrl: Uri,
    ) : MelreLixListItem()
}
