/*
 * Presents a job listing as a CategoryItem, deriving its enabled state and update time.
 */
package com.m3.app.android.model.career

import com.google.common.base.Optional
import com.m3.app.android.model.CategoryItem
import org.threeten.bp.ZonedDateTime

data class JobPosition(
        val groupId: String,
        override val title: String,
        override val extraInfo: String,
        val url: String,
        val thumbnailUrl: Optional<String>)
    : CategoryItem {

    /**
     * Enabled only when a thumbnail URL exists.
     */
    override val isEnabled: Boolean
        get() = thumbnailUrl.isPresent

    /**
     * Always absent; no update time is kept.
     */
    override val updatedAt: Optional<ZonedDateTime>
        get() = Optional.absent()
}
