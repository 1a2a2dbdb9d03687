/*
 * Holds one community board topic with its counters and dates, mapped onto the category item
 * contract.
 */
package com.m3.app.android.model.pcommunity

import com.google.common.base.Optional
import com.m3.app.android.model.CategoryItemWithId
import org.threeten.bp.ZonedDateTime

data class Topic(
    override val id: Int,
    override val title: String,
    val url: String,
    val boardId: Int,
    val boardName: String,
    val boardTopicId: Int,
    val createdAt: ZonedDateTime?,
    val lastCommentedAt: ZonedDateTime?,
    val commentCount: Int,
    val viewCount: Int,
    val readCount: Int
) : CategoryItemWithId {
    /**
     * Topics always report as disabled, whatever their data.
     */
    override val isEnabled: Boolean get() = false
    override val extraInfo: String
        get() = "総閲覧数 " + viewCount
    /**
     * Uses the creation time rather than the last comment time; a null creation time becomes
     * absent.
     */
    override val updatedAt: Optional<ZonedDateTime>
        get() = Optional.fromNullable(createdAt)
}
