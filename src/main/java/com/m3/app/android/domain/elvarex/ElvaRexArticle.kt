/*
 * Holds one article with its writer, series headers and page assets, and adapts it to the
 * CategoryItemWithId interface. The interface members are derived rather than stored: isUnread
 * becomes isNew, the publisher name becomes the subtitle, and publishedAt is wrapped as a present
 * Optional. Because the derived values sit in the class body, they stay out of the data class
 * equals and copy parameters and are recomputed from the constructor fields on each copy.
 */
package com.m3.app.android.domain.elvarex

import com.google.common.base.Optional
import com.m3.app.android.domain.common.CategoryItemWithId
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId
import java.time.ZonedDateTime

data class ElvaRexArticle(
    override val id: Int,
    override val title: String,
    val body: String,
    val publishedAt: ZonedDateTime,
    val publisher: String,
    val url: String,
    val thumbnailUrl: String?,
    val publisherOccupation: String,
    val publisherProfile: String,
    val publisherImageUrl: String,
    val seriesArticleHeaders: List<ElvaRexArticleHeader>,
    val articleType: ElvaRexSeriesType,
    val articleTypeTitle: String,
    val css: List<String>,
    val js: List<String>,
    /** The writer of the article, whose profile its writer row opens and whom its follow buttons follow. */
    val writerId: ElvaRexWriterId,
    val isFollowing: Boolean,
    val isUnread: Boolean,
) : CategoryItemWithId {
    override val isNew: Boolean get() = isUnread
    override val subtitle: String get() = extraInfo
    override val publishedDate: Optional<ZonedDateTime> get() = updatedAt

    val hasThumbnail = thumbnailUrl != null

    val updatedAt: Optional<ZonedDateTime> = Optional.of(publishedAt)

    val extraInfo = publisher

    private companion object {
        private const val serialVersionUID: Long = -107L
    }
}
