/*
 * Models one news article image: its address, carried as an Android Uri through UriSerializer, and
 * a text description.
 */
package api.news

import android.net.Uri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.UriSerializer

@Serializable
@SerialName("com.m3.app.android.infra.api.model.news.NewsArticleImageJson")
data class NewsArticleImageJson(
    @kotlinx.serialization.Serializable(UriSerializer::class)
    val url: Uri,
    val description: String
)
