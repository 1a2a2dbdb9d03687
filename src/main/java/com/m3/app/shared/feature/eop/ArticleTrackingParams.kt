package com.m3.app.shared.feature.eop

import article.ArticleRef
import article.ArticleRefById
import article.ArticleRefByNumber
import news.NewsItem

/**
 * EOP parameters attached to news article events. Keys are flat and
 * hyphenated.
 */
object ArticleTrackingParams {
    /**
     * Build the flat-key EOP parameter map for a news item event. Null
     * values are dropped.
     */
    fun buildArticleParams(item: NewsItem, eopNumber: Int): Map<String, Any> = mapOf(
        "eop-number" to eopNumber,
        "highlight-title" to item.highlightTitle,
        "article-type" to item.articleType,
        "article-id" to item.articleId.value,
    ).filterValues { it != null }.mapValues { it.value as Any }

    /**
     * Extract a string ID from an [ArticleRef]: the ID for [ArticleRefById],
     * the number as a string for [ArticleRefByNumber].
     */
    fun extractId(articleRef: ArticleRef): String =
        when (articleRef) {
            is ArticleRefById -> articleRef.id.value
            is ArticleRefByNumber -> articleRef.number.value.toString()
        }
}
