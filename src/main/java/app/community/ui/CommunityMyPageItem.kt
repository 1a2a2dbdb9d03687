/*
 * Carries a user's community my-page summary: posted and agreed or disagreed counts, separate
 * counts such as defamation, privacy and troll, and a mutable list of blocked users.
 */
package app.community.ui

import com.m3.app.android.domain.common.NicknameId

data class CommunityMyPageItem(
    val postedCount: Int,
    val agreedCount: Int,
    val disagreeCount: Int,
    val defamationCount: Int,
    val privacyCount: Int,
    val contraventionCount: Int,
    val publicOrderCount: Int,
    val trollCount: Int,
    val otherCount: Int,
    val blockedUsers: ArrayList<BlockedUser>,
) {
    /**
     * Each blocked user keeps its nickname id, nickname text and an isUnblocked flag.
     */
    data class BlockedUser(
        val id: NicknameId,
        val nickname: String,
        val isUnblocked: Boolean,
    )

    /**
     * An empty companion object lets extension functions be declared on
     * CommunityMyPageItem.Companion.
     */
    companion object
}
