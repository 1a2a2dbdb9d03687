/*
 * Holds the short form of an article as an immutable ArticleHeader, the form BraviRoArticle keeps
 * in its related list. publisher feeds both extraInfo and path, thumbnail decides isEnabled, and
 * publishedAt is always given as updatedAt. equals and hashCode cover all six constructor values,
 * and BraviRoArticle relies on them when comparing and hashing its header list.
 */
package com.m3.app.android.model.clinical_digest

import com.google.common.base.Optional
import com.m3.app.android.model.ArticleHeader
import org.threeten.bp.ZonedDateTime

/**
 * 医療者向け記事ヘッダ
 *
 * @param subcategory 医療者向け記事のサブカテゴリ
 * @param publisher 発行者
 * @param id 記事ID
 * @param title 記事タイトル
 * @param thumbnail サムネイルの有無
 * @param publishedAt 記事の発信日時
 */
class BraviRoArticleHeader(
    val subcategory: ArticleHeader.Subcategory,
    private val publisher: String,
    override val id: Int,
    override val title: String,
    private val thumbnail: Boolean,
    val publishedAt: ZonedDateTime,
) : ArticleHeader {
    /**
     * Separate from the value in BraviRoArticle, so each class is versioned on its own.
     */
    companion object {
        @Suppress("UNUSED")
        private const val serialVersionUID = -93316201L
    }

    override val isEnabled: Boolean
        get() = thumbnail

    override val updatedAt: Optional<ZonedDateTime>
        get() = Optional.of(publishedAt)

    override val extraInfo: String
        get() = publisher

    /**
     * Returns the same value as extraInfo.
     */
    override val path: String
        get() = publisher

    /**
     * Checks subcategory first, then the remaining fields in constructor order, stopping at the
     * first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BraviRoArticleHeader) return false

        if (subcategory != other.subcategory) return false
        if (publisher != other.publisher) return false
        if (id != other.id) return false
        if (title != other.title) return false
        if (thumbnail != other.thumbnail) return false
        if (publishedAt != other.publishedAt) return false

        return true
    }

    /**
     * Starts from subcategory and adds fields in the same order equals checks them.
     */
    override fun hashCode(): Int {
        var result = subcategory.hashCode()
        result = 31 * result + publisher.hashCode()
        result = 31 * result + id
        result = 31 * result + title.hashCode()
        result = 31 * result + (if (thumbnail) 1 else 0)
        result = 31 * result + publishedAt.hashCode()
        return result
    }

    override fun toString(): String =
        "BraviRoArticleHeader(subcategory=$subcategory, publisher=$publisher, id=$id, title=$title, thumbnail=$thumbnail, publishedAt=$publishedAt)"
}
