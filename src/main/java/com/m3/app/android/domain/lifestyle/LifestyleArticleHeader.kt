/*
 * A summary header of one lifestyle article that implements ArticleHeader. Its updatedAt and
 * extraInfo are computed once at construction from other fields.
 */
package com.m3.app.android.domain.lifestyle

import com.google.common.base.Optional
import com.m3.app.android.domain.common.ArticleHeader
import com.m3.app.android.domain.news.ArticleCategory
import java.time.ZonedDateTime

/**
 * ★ LifestyleArticleHeader (domain model)
 */
data class LifestyleArticleHeader(
    val articleCategories: List<ArticleCategory>,
    override val subcategory: ArticleHeader.Subcategory,
    override val publisher: String,
    override val id: Int,
    override val title: String,
    override val hasThumbnail: Boolean,
    override val publishedAt: ZonedDateTime,
) : ArticleHeader {
    companion object {
        private const val serialVersionUID: Long = -127L
    }

    /**
     * This mirrors publishedAt, so a header never reports an edit time of its own.
     */
    override val updatedAt: Optional<ZonedDateTime> = Optional.of(publishedAt)
    /**
     * Category names are joined by single spaces, so categories named A and B give "A B".
     */
    override val extraInfo: String = articleCategories.joinToString(separator = " ") { it.name }
}
