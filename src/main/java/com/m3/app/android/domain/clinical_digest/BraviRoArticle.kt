/*
 * Holds one full clinical digest article, with body, categories and related headers, and adapts it
 * to CategoryItemWithId by mapping the thumbnail flag and the publisher onto the interface's new
 * flag and subtitle.
 */
package com.m3.app.android.domain.clinical_digest

import com.google.common.base.Optional
import com.m3.app.android.domain.common.CategoryItemWithId
import com.m3.app.android.domain.news.ArticleCategory
import com.m3.app.android.model.clinical_digest.DiseaseCategory
import dev.drewhamilton.poko.Poko
import java.time.ZonedDateTime

/**
 * Poko generates equals, hashCode and toString from the constructor properties only, so the
 * derived values below play no part in equality.
 */
@Poko
class BraviRoArticle(
    override val id: Int,
    override val title: String,
    val body: String,
    val publishedAt: ZonedDateTime,
    val publisher: String,
    val url: String,
    val hasThumbnail: Boolean,
    val conferenceTopicId: Optional<Int>,
    val diseaseCategories: List<DiseaseCategory>,
    val relatedArticleHeaders: List<BraviRoArticleHeader>,
    val sourceUrl: Optional<String>,
    val summary: Optional<String>,
    val articleCategories: List<ArticleCategory>,
) : CategoryItemWithId {
    /**
     * An article counts as new exactly when it has a thumbnail, so the two flags always agree.
     */
    override val isNew: Boolean get() = hasThumbnail
    override val subtitle: String get() = extraInfo
    override val publishedDate: Optional<ZonedDateTime> get() = updatedAt

    // The update time is always reported as the publish time.
    val updatedAt: Optional<ZonedDateTime> =
        Optional.of(publishedAt)
    val extraInfo: String = publisher

    private companion object {
        private const val serialVersionUID = -74L
    }
}
