/*
 * Models a lifestyle article header and maps it onto ArticleHeader. Categories become extraInfo,
 * the private publisher is exposed only as path, and thumbnail decides isEnabled.
 */
package com.m3.app.android.model.lifestyle

import com.google.common.base.Optional
import com.m3.app.android.model.ArticleHeader
import com.m3.app.android.model.news.ArticleCategory
import org.threeten.bp.ZonedDateTime

/**
 * LIFESTYLE記事ヘッダー
 */
data class LifestyleArticleHeader(
        val articleCategories: List<ArticleCategory>,
        val subcategory: ArticleHeader.Subcategory,
        private val publisher: String,
        override val id: Int,
        override val title: String,
        val thumbnail: Boolean,
        val publishedAt: ZonedDateTime
) : ArticleHeader {

    companion object {
        private const val serialVersionUID = -98628248454L
    }

    /**
     * Joins category names with single spaces, so categories named A and B give "A B".
     */
    override val extraInfo: String
        get() = articleCategories.joinToString(" ") { it.name }

    override val isEnabled: Boolean
        get() = thumbnail

    /**
     * Always present, wrapping publishedAt.
     */
    override val updatedAt: Optional<ZonedDateTime>
        get() = Optional.of(publishedAt)

    override val path: String
        get() = publisher
}
