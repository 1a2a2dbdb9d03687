/*
 * Pairs a CustomizeArea with an optional period label as a CategoryItem, copying several of the
 * area's values into properties once, at construction.
 */
package com.m3.app.android.domain.limited_time

import com.google.common.base.Optional
import com.m3.app.android.domain.common.CategoryItem
import com.m3.app.android.domain.customizearea.CustomizeArea
import java.time.ZonedDateTime

/**
 * Equality and hashing use only periodLabel and customizeArea, because properties declared in the
 * body are not part of the data class.
 */
data class LimitedTimeTabItem(
    val periodLabel: Optional<String>,
    val customizeArea: CustomizeArea
) : CategoryItem {

    private val categoryId = customizeArea.categoryId
    val text = customizeArea.text
    val serviceInfo = customizeArea.serviceInfo
    val imageUrl = customizeArea.onePointImageUrl
    val detailUrl = customizeArea.detailUrl

    /**
     * Reading any of these four inherited members throws UnsupportedOperationException.
     */
    override val subtitle: String
        get() = throw UnsupportedOperationException()
    override val title: String
        get() = throw UnsupportedOperationException()
    override val publishedDate: Optional<ZonedDateTime>
        get() = throw UnsupportedOperationException()
    override val isNew: Boolean
        get() = throw UnsupportedOperationException()
}
