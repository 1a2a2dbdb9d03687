/*
 * Short form of a column article shown as a category item. isNew follows whether a thumbnail URL
 * exists, and the title prefers the newly-block title. publishedDate is checked against the
 * current time on each read.
 */
package com.m3.app.android.domain.pcolumn

import com.google.common.base.Optional
import com.m3.app.android.domain.common.CategoryItem
import java.time.ZonedDateTime

data class PcolumnArticleHeader(
  val id: Int,
  val formalTitle: String,
  val newlyBlockTitle: Optional<String>,
  val series: String,
  val thumbnailUrl: Optional<String>,
  val publishedAt: ZonedDateTime
) : CategoryItem {
    override val isNew: Boolean get() = hasThumbnail
    override val subtitle: String get() = extraInfo
    override val publishedDate: Optional<ZonedDateTime> get() = updatedAt

  override val title = newlyBlockTitle.or(formalTitle)

  /**
   * Fixed when the object is built, from thumbnailUrl.
   */
  val hasThumbnail = thumbnailUrl.isPresent

  val extraInfo = series

  // Only present during the first day after publishing; evaluated on every access.
  val updatedAt: Optional<ZonedDateTime>
    get() = if (publishedAt.plusDays(1).isAfter(ZonedDateTime.now())) {
      // Example: published at 10:00 and read at 09:59 the next day gives a present value. At
      // exactly 10:00 the next day, isAfter is false, so the value is absent.
      Optional.of(publishedAt)
    } else {
      Optional.absent()
    }

  private companion object {
    private const val serialVersionUID = -99723954142604L
  }
}
