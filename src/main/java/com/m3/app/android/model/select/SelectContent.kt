/*
 * CategoryItem built from a fixed set of values whose updatedAt always returns absent and whose
 * isEnabled always returns true.
 */
package com.m3.app.android.model.select

import com.google.common.base.Optional
import com.m3.app.android.model.CategoryItem
import org.threeten.bp.ZonedDateTime

data class SelectContent(
    val iconUrl: String,
    val id: Int,
    val note: String,
    override val title: String,
    val url: String,
    private val tag: String
) : CategoryItem {
    override val updatedAt: Optional<ZonedDateTime>
        get() = Optional.absent()
    override val isEnabled: Boolean
        get() = true
    /**
     * Only CategoryItem member that reveals the private tag value.
     */
    override val extraInfo: String
        get() = tag
}
