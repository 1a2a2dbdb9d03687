/*
 * A column article summary without a body, mapped onto the category item contract; unlike the full
 * article, it reports a date only while recent.
 */
package com.m3.app.android.model.pcolumn

import com.google.common.base.Optional
import com.m3.app.android.model.CategoryItem
import org.threeten.bp.ZonedDateTime

data class PcolumnArticleHeader(
    val id: Int,
    val formalTitle: String,
    private val newlyBlockTitle: Optional<String>,
    val series: String,
    private val thumbnailUrl: Optional<String>,
    private val publishedAt: ZonedDateTime
) : CategoryItem {
    override val title: String get() = newlyBlockTitle.or(formalTitle)
    override val isEnabled: Boolean get() = thumbnailUrl.isPresent
    // Only articles published within the last day report a date
    override val updatedAt: Optional<ZonedDateTime>
        get() {
            // The result depends on the clock at each read: an article published at 10:00
            // yesterday reports its date until 10:00 today and absent after that.
            return if (publishedAt.plusDays(1).isAfter(ZonedDateTime.now()))
                Optional.of(publishedAt)
            else
                Optional.absent()
        }
    override val extraInfo: String get() = series
}
