package com.m3.app.android.model.community

import com.m3.app.android.model.news.NewsArticlePermissions
import java.io.Serializable
import org.threeten.bp.ZonedDateTime

/**
 * Unlike Comment, equality covers every field, so two articles with the same id but edited body or
 * timestamp differ.
 */
class CommunityNewsArticle(
    val id: Int,
    val title: String,
    val publisher: String,
    val body: String,
    val publishedAt: ZonedDateTime,
    val permissions: NewsArticlePermissions
) : Serializable {
    override fun equals(other: Any?): Boolean {
        // publishedAt is compared with ZonedDateTime.equals, which also checks the zone, so the
        // same instant in another zone is unequal.
        return this === other || (other is CommunityNewsArticle
                && id == other.id
                && title == other.title
                && publisher == other.publisher
                && body == other.body
                && publishedAt == other.publishedAt
                && permissions == other.permissions)
    }

    override fun hashCode(): Int {
        // Covers the same six fields as equals; adding a field needs matching changes in equals,
        // hashCode and toString.
        var result1 = id
        result1 = 31 * result1 + title.hashCode()
        result1 = 31 * result1 + publisher.hashCode()
        result1 = 31 * result1 + body.hashCode()
        result1 = 31 * result1 + publishedAt.hashCode()
        result1 = 31 * result1 + permissions.hashCode()
        return result1
    }

    override fun toString(): String {
        return "CommunityNewsArticle(" +
                "id=$id, " +
                "title=$title, " +
                "publisher=$publisher, " +
                "body=$body, " +
                "publishedAt=$publishedAt, " +
                "permissions=$permissions" +
                ")"
    }
}
