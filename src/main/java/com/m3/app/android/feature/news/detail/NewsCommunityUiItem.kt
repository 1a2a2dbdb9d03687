/*
 * Groups a news article's community topic, comment count, nickname state and optional reply
 * target.
 */
package com.m3.app.android.feature.news.detail

import com.m3.app.android.domain.community.model.CommunityTopicId
import model.ReplyTargetId

data class NewsCommunityUiItem(
    val topicId: CommunityTopicId,
    val commentCount: Int,
    val nicknameUiState: Nickname2,
    val replyTargetId: ReplyTargetId?,
)
