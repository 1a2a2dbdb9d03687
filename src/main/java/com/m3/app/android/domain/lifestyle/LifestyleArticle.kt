/*
 * Holds one lifestyle article: its body, publisher, categories, optional series, and the ranking
 * and latest header lists that go with it. Its CategoryItemWithId properties are derived from the
 * article's own fields rather than stored.
 */
package com.m3.app.android.domain.lifestyle

import com.google.common.base.Optional
import com.m3.app.android.domain.common.CategoryItemWithId
import com.m3.app.android.domain.news.ArticleCategory
import java.time.ZonedDateTime

/**
 * ★ LifestyleArticle (domain model)
 */
data class LifestyleArticle(
    override val id: Int,
    override val title: String,
    val body: String,
    val publishedAt: ZonedDateTime,
    val publisher: String,
    private val isLoginUserOnly: Boolean,
    private val url: String,
    val isShowOutsideDisabled: Boolean,

    val hasThumbnail: Boolean,

    val rankingArticleHeaders: List<LifestyleArticleHeader>,
    val latestArticleHeaders: List<LifestyleArticleHeader>,
    private val summary: String,
    val articleCategories: List<ArticleCategory>,
    val series: Optional<LifestyleSeries>
) : CategoryItemWithId {
    /**
     * isNew reflects whether a thumbnail exists, not how recent the article is.
     */
    override val isNew: Boolean get() = hasThumbnail
    override val subtitle: String get() = extraInfo
    /**
     * This is always present, because updatedAt wraps the non-null publishedAt and there is no
     * separate edit time.
     */
    override val publishedDate: Optional<ZonedDateTime> get() = updatedAt

    companion object {
        private const val serialVersionUID: Long = -92L
    }

    val updatedAt: Optional<ZonedDateTime> = Optional.of(publishedAt)

    /**
     * The subtitle comes from this, so the subtitle shows the publisher name.
     */
    val extraInfo: String = publisher
}
