/*
 * Summarizes a news article as an ArticleHeader. Both path and extraInfo return the publisher,
 * isEnabled follows hasThumbnail, and updatedAt wraps publishedAt.
 */
package com.m3.app.android.model.news

import com.google.common.base.Optional
import com.m3.app.android.model.ArticleHeader
import org.threeten.bp.ZonedDateTime

data class NewsArticleHeader(val subcategory: ArticleHeader.Subcategory,
                             val publisher: String,
                             override val id: Int,
                             override val title: String,
                             val hasThumbnail: Boolean,
                             val publishedAt: ZonedDateTime) : ArticleHeader {
    override val path get() = publisher
    override val isEnabled get() = hasThumbnail
    override val updatedAt get() = Optional.of(publishedAt)
    /**
     * Computed once from subcategory when the header is built; as a body property it is left out
     * of data-class equality.
     */
    val isIryoIshin = subcategory == ArticleHeader.Subcategory.IRYOISHIN

    override val extraInfo get() = publisher

    companion object NewsArticleHeaderDefaults {
        private const val serialVersionUID = -21607488455418L
    }
}
