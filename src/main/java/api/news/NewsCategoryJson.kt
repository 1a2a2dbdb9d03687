/*
 * Serializable model of a news category; its article header list is decoded with
 * NewsArticleHeaderJsonAdapter instead of the default list serializer.
 */
package api.news

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.news.NewsCategoryJson")
data class NewsCategoryJson(val id: Int, val name: String, val shortName: String, val readableMore: Boolean, @Serializable(with = NewsArticleHeaderJsonAdapter::class) val articleHeaders: List<NewsArticleHeaderJson>)
