/*
 * Adapts a workshop record to the shared category-item interface so lists can show it.
 */
package com.m3.app.android.domain.ninteiyakuzaishi

import com.google.common.base.Optional
import com.m3.app.android.domain.common.CategoryItemWithId
import java.time.ZonedDateTime

data class NinteiyakuzaishiWorkshop(
        override val id: Int,
        val name: String,
        val startDate: ZonedDateTime,
        val area: String,
        val url: String,
        val provider: NinteiyakuzaishiProvider
): CategoryItemWithId {
    override val isRead: Boolean
        get() = super.isRead

    /**
     * A workshop is never flagged as new.
     */
    override val isNew: Boolean
        get() = false
    override val title: String
        get() = name

    override val publishedDate: Optional<ZonedDateTime>
        get() = Optional.of(startDate)

    /**
     * For area "Tokyo" and a provider named "ABC", this gives "【Tokyo】ABC".
     */
    override val subtitle: String
        get() = "【$area】${provider.name}"
}
