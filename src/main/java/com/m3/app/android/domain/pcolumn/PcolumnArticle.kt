/*
 * Full column article shown as a category item, whose interface getters forward to values fixed
 * when it is built.
 */
package com.m3.app.android.domain.pcolumn

import com.google.common.base.Optional
import com.m3.app.android.domain.common.CategoryItemWithId
import java.time.ZonedDateTime

data class PcolumnArticle(
  override val id: Int,
  val formalTitle: String,
  val newlyBlockTitle: Optional<String>,
  val body: String,
  val stylesheetLink: String,
  val publishedAt: ZonedDateTime,
  val series: String,
  val url: String,
  val thumbnailUrl: Optional<String>,
  val sameSeriesArticleHeaders: List<PcolumnArticleHeader>
) : CategoryItemWithId {
    override val isNew: Boolean get() = hasThumbnail
    override val subtitle: String get() = extraInfo
    override val publishedDate: Optional<ZonedDateTime> get() = updatedAt

  /**
   * Guava's or returns the newly-block title when present, otherwise formalTitle.
   */
  override val title = newlyBlockTitle.or(formalTitle)

  val hasThumbnail = true

  val extraInfo = series

  /**
   * Always present, so publishedDate is never empty here, unlike the header's one-day window.
   */
  val updatedAt = Optional.of(publishedAt)

  private companion object {
    private const val serialVersionUID = -1711L
  }
}
