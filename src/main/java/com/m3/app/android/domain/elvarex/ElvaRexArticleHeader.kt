/*
 * Describes one header of an article in a series, implementing ArticleHeader with values derived
 * from its five constructor fields. Equality, hashing and toString are written by hand over those
 * five fields only, so the derived members never affect comparison.
 */
package com.m3.app.android.domain.elvarex

import com.google.common.base.Optional
import com.m3.app.android.domain.common.ArticleHeader
import java.time.ZonedDateTime

class ElvaRexArticleHeader(
    override val id: Int,
    override val title: String,
    override val publisher: String,
    override val publishedAt: ZonedDateTime,
    val thumbnailUrl: String?,
) : ArticleHeader {
    /**
     * Fixed for every header, so a list of these always reports the ELVAREX subcategory.
     */
    override val subcategory = ArticleHeader.Subcategory.ELVAREX
    override val hasThumbnail = thumbnailUrl != null

    override val updatedAt: Optional<ZonedDateTime> = Optional.of(publishedAt)

    /**
     * Always empty here, whereas the full article exposes its publisher through extraInfo.
     */
    override val extraInfo = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ElvaRexArticleHeader) return false

        // Fields are compared in constructor order, each by its own equals, so two headers match
        // only if all five agree.
        if (id != other.id) return false
        if (title != other.title) return false
        if (publisher != other.publisher) return false
        if (publishedAt != other.publishedAt) return false
        if (thumbnailUrl != other.thumbnailUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + title.hashCode()
        result = 31 * result + publisher.hashCode()
        result = 31 * result + publishedAt.hashCode()
        // A null thumbnail contributes 0, consistent with equals treating two null thumbnails as
        // equal.
        result = 31 * result + (thumbnailUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "ElvaRexArticleHeader(" +
            "id=$id, " +
            "title=$title, " +
            "publisher=$publisher, " +
            "publishedAt=$publishedAt, " +
            "thumbnailUrl=$thumbnailUrl" +
            ")"

    private companion object {
        private const val serialVersionUID: Long = -6291087
    }
}
