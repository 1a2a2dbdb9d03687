/*
 * Pairs a blocked user's numeric nickname id with its nickname text for JSON.
 */
package app.community.json

import kotlinx.serialization.Serializable

@Serializable
data class CommunityBlockedUserJson(
    val nicknameId: Int,
    val nickname: String,
)
