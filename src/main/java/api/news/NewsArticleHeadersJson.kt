/*
 * Wraps a list of news article headers that NewsArticleHeaderJsonAdapter decodes and encodes as
 * one whole list.
 */
package api.news

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.news.NewsArticleHeadersJson")
data class NewsArticleHeadersJson(
    @kotlinx.serialization.Serializable(NewsArticleHeaderJsonAdapter::class)
    val articleHeaders: List<NewsArticleHeaderJson>
)
