/*
 * Adapts a workshop record to the CategoryItemWithId interface. Its display text is built from the
 * area and provider name, and its start date is reported as the item's update time.
 */
package com.m3.app.android.model.ninteiyakuzaishi

import com.google.common.base.Optional
import com.m3.app.android.model.CategoryItemWithId

import org.threeten.bp.ZonedDateTime

data class NinteiyakuzaishiWorkshop(
        override val id: Int,
        val name: String,
        val startDate: ZonedDateTime,
        val area: String,
        val url: String,
        val provider: NinteiyakuzaishiProvider
): CategoryItemWithId {
    /**
     * With area "Tokyo" and provider name "Org", this yields "【Tokyo】Org".
     */
    override val extraInfo: String
        get() = "【" + area + "】" + provider.name

    override val updatedAt: Optional<ZonedDateTime>
        get() = Optional.of(startDate)

    /**
     * Always false, whatever the field values are.
     */
    override val isEnabled: Boolean
        get() = false

    override val title: String
        get() = name
}
