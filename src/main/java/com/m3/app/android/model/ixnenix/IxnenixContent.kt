package com.m3.app.android.model.ixnenix

import com.google.common.base.Optional
import com.m3.app.android.model.CategoryItem
import org.threeten.bp.ZonedDateTime

/**
 * Docpediaコンテンツモデル
 */
data class IxnenixContent(val id: Int,
                           override val title: String,
                           val url: String,
                           val publishedDateTime: ZonedDateTime,
                           val numOfAnswers: Int) : CategoryItem {

    /**
     * Only the CategoryItem members are fixed: no update time, no extra info (Nothing? can only be
     * null), never enabled. publishedDateTime is kept apart from updatedAt.
     */
    override val updatedAt: Optional<ZonedDateTime> = Optional.absent()
    override val extraInfo: Nothing? = null
    override val isEnabled: Boolean = false
}
