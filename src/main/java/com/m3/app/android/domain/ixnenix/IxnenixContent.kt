/*
 * Holds one item's id, title, URL, publish time and answer count, and answers CategoryItem's
 * isNew, subtitle and publishedDate from private properties rather than from constructor values.
 */
package com.m3.app.android.domain.ixnenix

import com.google.common.base.Optional
import com.m3.app.android.domain.common.CategoryItem
import java.time.ZonedDateTime

data class IxnenixContent(
    val id: Int,
    override val title: String,
    val url: String,
    val publishedDateTime: ZonedDateTime,
    val numOfAnswers: Int,
) : CategoryItem {
    /**
     * Not a constructor parameter, so the data class's equals, hashCode and copy ignore it.
     */
    private var hasThumbnail = false

    override val isNew: Boolean get() = hasThumbnail

    override val subtitle: String get() = extraInfo

    /**
     * Comes from updatedAt, which is created absent, not from publishedDateTime.
     */
    override val publishedDate: Optional<ZonedDateTime> get() = updatedAt

    private val updatedAt = Optional.absent<ZonedDateTime>()
    private val extraInfo = ""
}
