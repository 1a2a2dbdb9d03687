/*
 * Models one lifestyle article with its body, related header lists and optional series, and maps
 * it onto CategoryItemWithId. The publisher becomes extraInfo, the thumbnail flag decides
 * isEnabled, and publishedAt serves as the update time.
 */
package com.m3.app.android.model.lifestyle

import com.google.common.base.Optional
import com.m3.app.android.model.CategoryItemWithId
import com.m3.app.android.model.news.ArticleCategory
import org.threeten.bp.ZonedDateTime

/**
 * LIFESTYLE記事
 */
data class LifestyleArticle(
        override val id: Int,
        override val title: String,
        val body: String,
        val publishedAt: ZonedDateTime,
        val publisher: String,
        val isLoginUserOnly: Boolean,
        val url: String,
        val isShowOutsideDisabled: Boolean,
        val thumbnail: Boolean,
        val rankingArticleHeaders: List<LifestyleArticleHeader>,
        val latestArticleHeaders: List<LifestyleArticleHeader>,
        val summary: String,
        val articleCategories: List<ArticleCategory>,
        val series: Optional<LifestyleSeries>
) : CategoryItemWithId {

    companion object {
        private const val serialVersionUID = -90015067L
    }

    override val extraInfo: String
        get() = publisher

    /**
     * isEnabled mirrors the thumbnail flag rather than isLoginUserOnly or isShowOutsideDisabled.
     */
    override val isEnabled: Boolean
        get() = thumbnail

    /**
     * Always present, because publishedAt is non-null.
     */
    override val updatedAt: Optional<ZonedDateTime>
        get() = Optional.of(publishedAt)
}
