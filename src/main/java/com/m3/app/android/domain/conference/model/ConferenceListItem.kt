package com.m3.app.android.domain.conference.model

import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import serializer.ZonedDateTimeSerializer

/**
 * One topic of a conference category list.
 *
 * @property id トピックID
 * @property title タイトル
 * @property commentCount コメント数
 * @property lastCommentedAt 最終コメント日時（コメントがなければnull）
 * @property viewCount 閲覧数
 * @property unreadCount 未読コメント数
 * @property imageId 画像ID（画像がなければnull）
 */
@Serializable
data class ConferenceListItem(
    val id: ConferenceTopicId,
    val title: String,
    val commentCount: Int,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val lastCommentedAt: ZonedDateTime?,
    val viewCount: Int,
    val unreadCount: Int,
    val imageId: ConferenceImageId?,
) : java.io.Serializable {
    /**
     * This item with its unread count worked out from how many of its comments were read; never
     * below zero.
     */
    fun withUnreadCount(readCount: Int) = copy(unreadCount = (commentCount - readCount).coerceAtLeast(0))

    companion object {
        private const val serialVersionUID: Long = 1
    }
}
