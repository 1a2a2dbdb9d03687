package com.m3.app.android.domain.common

import com.google.common.base.Optional
import java.time.ZonedDateTime

/**
 * A list row of an article service (news, lifestyle, elvarex, clinical digest). The CategoryItem
 * members follow from the header's own: the subtitle is its extra info, the date its update time,
 * and it counts as new while it has a thumbnail, unless the header says otherwise.
 */
interface ArticleHeader : CategoryItemWithId {
    val subcategory: Subcategory
    val publisher: String
    val publishedAt: ZonedDateTime
    val hasThumbnail: Boolean
    val updatedAt: Optional<ZonedDateTime>
    val extraInfo: String

    override val isNew: Boolean get() = hasThumbnail
    override val subtitle: String get() = extraInfo
    override val publishedDate: Optional<ZonedDateTime> get() = updatedAt

    /**
     * Ids are fixed numeric codes; ETC uses 100 to stay apart from the numbered subcategories.
     */
    enum class Subcategory(val id: Int) {
        NEWS(1),
        CLINICAL_NEWS(2),
        SANPIRYORON(3),
        DOJO(4),
        TRAINING(5),

        USA(6),
        JOURNAL(7),
        IRYOISHIN(8),
        LIFESTYLE(9),
        ELVAREX(10),
        CLINIC(11),
        CHIKEN(12),
        MEDICAL_AI(13),

        ETC(100)
    }
}
