/*
 * Holds the nickname state and whether image posting is available for a reply.
 */
package app.community.ui

import com.m3.app.android.domain.common.NicknameState

data class CommunityPostReplyItem(
    val nicknameState: NicknameState,
    val isAvailablePostImage: Boolean,
)
