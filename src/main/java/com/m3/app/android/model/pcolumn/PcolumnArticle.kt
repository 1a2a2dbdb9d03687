/*
 * Holds one column article, its body and headers of other articles in its series, and exposes its
 * stored fields through the category item contract.
 */
package com.m3.app.android.model.pcolumn

import com.google.common.base.Optional
import com.m3.app.android.model.CategoryItemWithId
import org.threeten.bp.ZonedDateTime

data class PcolumnArticle(
    override val id: Int,
    val formalTitle: String,
    private val newlyBlockTitle: Optional<String>,
    val body: String,
    val stylesheetLink: String,
    private val publishedAt: ZonedDateTime,
    val series: String,
    val url: String,
    private val thumbnailUrl: Optional<String>,
    val sameSeriesArticleHeaders: List<PcolumnArticleHeader>
) : CategoryItemWithId {
    /**
     * The block title wins when present; otherwise the formal title is shown.
     */
    override val title: String get() = newlyBlockTitle.or(formalTitle)
    /**
     * An article counts as enabled only when it has a thumbnail URL.
     */
    override val isEnabled: Boolean get() = thumbnailUrl.isPresent
    override val updatedAt: Optional<ZonedDateTime> get() = Optional.of(publishedAt)
    override val extraInfo: String get() = series

    companion object {
        private const val serialVersionUID = -90002017L
    }
}
