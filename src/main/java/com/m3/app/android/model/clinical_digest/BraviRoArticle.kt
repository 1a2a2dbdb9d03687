/*
 * Models a full article as an immutable value behind CategoryItemWithId, deriving the interface
 * members from its own data: the enabled state from the thumbnail flag, the update time from
 * publishedAt and the extra info from publisher. Optional fields use Guava Optional instead of
 * null. Related articles are held as a list of headers. Equality and hashing span all thirteen
 * constructor values, with list and Optional fields compared by content.
 */
package com.m3.app.android.model.clinical_digest

import com.google.common.base.Optional
import com.m3.app.android.model.CategoryItemWithId
import com.m3.app.android.model.news.ArticleCategory
import org.threeten.bp.ZonedDateTime

/**
 * 医療者向け記事コンテンツ
 */
class BraviRoArticle constructor(
    override val id: Int,
    override val title: String,
    val body: String,
    val publishedAt: ZonedDateTime,
    val publisher: String,
    val url: String,
    private val thumbnail: Boolean,
    val conferenceTopicId: Optional<Int>,
    val diseaseCategories: List<DiseaseCategory>,
    val relatedArticleHeaders: List<BraviRoArticleHeader>,
    val sourceUrl: Optional<String>,
    val summary: Optional<String>,
    val articleCategories: List<ArticleCategory>,
) : CategoryItemWithId {
    /**
     * A const in the companion compiles to a static field of the class itself, where Java
     * serialization looks for it; changing it breaks reading of previously serialized instances.
     */
    companion object {
        /**
         * Nothing in the Kotlin code reads the constant, hence the suppression.
         */
        @Suppress("UNUSED")
        private const val serialVersionUID = -90027782L
    }

    /**
     * Mirrors the thumbnail flag, so an article without a thumbnail reports itself as disabled.
     */
    override val isEnabled: Boolean
        get() = thumbnail

    /**
     * Always present here, unlike list entries that have no date.
     */
    override val updatedAt: Optional<ZonedDateTime>
        get() = Optional.of(publishedAt)

    override val extraInfo: String
        get() = publisher

    /**
     * List fields compare element by element and in order, so relatedArticleHeaders equality calls
     * BraviRoArticleHeader.equals on each element, and the same headers in a different order are
     * not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BraviRoArticle) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (body != other.body) return false
        if (publishedAt != other.publishedAt) return false
        if (publisher != other.publisher) return false
        if (url != other.url) return false
        if (thumbnail != other.thumbnail) return false
        if (conferenceTopicId != other.conferenceTopicId) return false
        if (diseaseCategories != other.diseaseCategories) return false
        if (relatedArticleHeaders != other.relatedArticleHeaders) return false
        if (sourceUrl != other.sourceUrl) return false
        if (summary != other.summary) return false
        if (articleCategories != other.articleCategories) return false

        return true
    }

    /**
     * List hashes depend on element order and on each element's hashCode, so a change to how a
     * header hashes also changes the article hash.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + title.hashCode()
        result = 31 * result + body.hashCode()
        result = 31 * result + publishedAt.hashCode()
        result = 31 * result + publisher.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + (if (thumbnail) 1 else 0)
        result = 31 * result + conferenceTopicId.hashCode()
        result = 31 * result + diseaseCategories.hashCode()
        result = 31 * result + relatedArticleHeaders.hashCode()
        result = 31 * result + sourceUrl.hashCode()
        result = 31 * result + summary.hashCode()
        result = 31 * result + articleCategories.hashCode()
        return result
    }

    override fun toString(): String =
        "BraviRoArticle(id=$id, title=$title, body=$body, publishedAt=$publishedAt, publisher=$publisher, url=$url, thumbnail=$thumbnail, conferenceTopicId=$conferenceTopicId, diseaseCategories=$diseaseCategories, relatedArticleHeaders=$relatedArticleHeaders, sourceUrl=$sourceUrl, summary=$summary, articleCategories=$articleCategories)"
}
