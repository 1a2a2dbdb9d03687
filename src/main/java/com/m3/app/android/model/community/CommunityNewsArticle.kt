/*
 * An immutable, Serializable news article with id, title, publisher, body, publication time and
 * NewsArticlePermissions. Unlike Comment, its equality covers every field. Two articles with the
 * same id but different text, time or permissions are therefore distinct.
 */
package com.m3.app.android.model.community

import com.m3.app.android.model.news.NewsArticlePermissions
import java.io.Serializable
import org.threeten.bp.ZonedDateTime

class CommunityNewsArticle(
    val id: Int,
    val title: String,
    val publisher: String,
    val body: String,
    val publishedAt: ZonedDateTime,
    val permissions: NewsArticlePermissions
) : Serializable {
    override fun equals(other: Any?): Boolean {
        return this === other || (other is CommunityNewsArticle
                && id == other.id
                && title == other.title
                && publisher == other.publisher
                && body == other.body
                && publishedAt == other.publishedAt
                && permissions == other.permissions)
    }

    /**
     * Combines id with each field's hash in constructor order, using 31. The result is only as
     * consistent with equals as the ZonedDateTime and NewsArticlePermissions hashes are.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + title.hashCode()
        result = 31 * result + publisher.hashCode()
        result = 31 * result + body.hashCode()
        result = 31 * result + publishedAt.hashCode()
        result = 31 * result + permissions.hashCode()
        return result
    }

    /**
     * Includes the whole body text, so the output can be long.
     */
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
