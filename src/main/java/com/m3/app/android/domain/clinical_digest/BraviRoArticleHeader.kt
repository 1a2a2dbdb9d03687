/*
 * Describes one article as it is listed inside a category and fills the ArticleHeader contract,
 * with the publisher also used as the extra info line.
 */
package com.m3.app.android.domain.clinical_digest

import com.google.common.base.Optional
import com.m3.app.android.domain.common.ArticleHeader
import dev.drewhamilton.poko.Poko
import java.time.ZonedDateTime

@Poko
class BraviRoArticleHeader(
    override val subcategory: ArticleHeader.Subcategory,
    override val publisher: String,
    override val id: Int,
    override val title: String,
    override val hasThumbnail: Boolean,
    override val publishedAt: ZonedDateTime,
) : ArticleHeader {
    // The update time is always reported as the publish time.
    override val updatedAt: Optional<ZonedDateTime> = Optional.of(publishedAt)
    override val extraInfo: String = publisher

    private companion object {
        /**
         * Kotlin places this value as a static field on the class, which is where Java
         * serialization looks up this name.
         */
        private const val serialVersionUID = -18162L
    }
}
