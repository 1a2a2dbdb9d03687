package com.m3.app.android.domain.news

import com.google.common.base.Optional
import com.m3.app.android.domain.common.ArticleHeader
import java.time.ZonedDateTime

data class NewsArticleHeader(
    override val subcategory: ArticleHeader.Subcategory,

    override val publisher: String,

    override val id: Int,

    override val title: String,

    override val hasThumbnail: Boolean,

    override val publishedAt: ZonedDateTime,
) : ArticleHeader {
    companion object {
        private const val serialVersionUID: Long = -5620
    }

    override val isNew: Boolean
        get() = hasThumbnail

    override val extraInfo: String
        get() = publisher

    override val updatedAt: Optional<ZonedDateTime>
        get() = Optional.of(publishedAt)

    val isIryoIshin: Boolean
        get() = subcategory == ArticleHeader.Subcategory.IRYOISHIN
}
