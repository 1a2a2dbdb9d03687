/*
 * Pairs an article id with an optional article category, serializable by kotlinx and Java, with
 * equals, hashCode and toString written by hand to compare by content.
 */
package com.m3.app.android.domain.news.model

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
public class NewsDetailParameter(
    public val articleId: NewsArticleId,
    public val articleCategoryId: NewsArticleCategoryId?,
) : JavaSerializable {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewsDetailParameter) return false
        if (articleId != other.articleId) return false
        // A null category equals only null; otherwise categories compare by code, so Other(1)
        // matches News.
        if (articleCategoryId != other.articleCategoryId) return false

        return true
    }

    public override fun hashCode(): Int {
        var result = articleId.hashCode()
        // A null category adds 0 to the hash.
        result = 31 * result + (articleCategoryId?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String {
        return "NewsDetailParameter(articleId=$articleId, articleCategoryId=$articleCategoryId)"
    }

    public companion object {
        private const val serialVersionUID: Long = -107L
    }
}
