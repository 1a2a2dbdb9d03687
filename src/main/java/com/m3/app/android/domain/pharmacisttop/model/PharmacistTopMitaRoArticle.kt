/*
 * Holds one serializable article entry; both URL fields use UriSerializer, since android.net.Uri
 * has no serializer of its own.
 */
package com.m3.app.android.domain.pharmacisttop.model

import android.net.Uri
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId
import kotlinx.serialization.Serializable
import serializer.UriSerializer

@Serializable
data class PharmacistTopMitaRoArticle(
    val id: MitaRoArticleId,
    val title: String,
    @Serializable(UriSerializer::class)
    val thumbnailUrl: Uri,
    @Serializable(UriSerializer::class)
    val detailUrl: Uri,
)
