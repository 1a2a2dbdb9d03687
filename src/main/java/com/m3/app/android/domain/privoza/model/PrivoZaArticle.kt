package com.m3.app.android.domain.privoza.model

import android.net.Uri
import kotlinx.serialization.Serializable
import serializer.UriSerializer

/**
 * Uri has no built-in kotlinx serializer, so articleUrl needs the custom UriSerializer.
 */
@Serializable
data class PrivoZaArticle(
    val id: PrivoZaArticleId,
    val seriesTitle: String,
    val articleTitle: String,
    @Serializable(with = UriSerializer::class)
    val articleUrl: Uri,
)
