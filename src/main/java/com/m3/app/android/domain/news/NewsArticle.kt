package com.m3.app.android.domain.news

import com.google.common.base.Optional
import com.m3.app.android.domain.common.CategoryItemWithId
import java.time.ZonedDateTime

data class NewsArticle(
    override val id: Int,

    override val title: String,

    val body: String,

    val publishedAt: ZonedDateTime,

    val publisher: String,

    val url: String,

    val hasThumbnail: Boolean,

    val isIryoIshin: Boolean,

    val relatedArticleHeaders: List<NewsArticleHeader>,

    val topicId: Optional<Int>,

    val summary: String,

    val articleCategories: List<ArticleCategory>,

    val articleImages: List<ArticleImage>,
) : CategoryItemWithId {
    override val subtitle: String get() = extraInfo
    override val publishedDate: Optional<ZonedDateTime> get() = updatedAt

    companion object {
        private const val serialVersionUID: Long = -31
    }

    override val isNew: Boolean
        get() = hasThumbnail

    val extraInfo: String
        get() = publisher

    val updatedAt: Optional<ZonedDateTime>
        get() = Optional.of(publishedAt)
}
