/*
 * Names a user by nickname id and nickname, with a blocked flag that defaults to true. withBlocked
 * returns a copy in which only that flag differs.
 */
package com.m3.app.android.model.community

import java.io.Serializable

data class BlockedUser(
    val nicknameId: Int,
    val nickname: String,
    val isBlocked: Boolean = true
) : Serializable {
    fun withBlocked(isBlocked: Boolean): BlockedUser = copy(isBlocked = isBlocked)

    /**
     * isBlocked is left out, so the same user compares equal whether blocked or not. hashCode also
     * omits the flag, which keeps it consistent with equals.
     */
    override fun equals(other: Any?): Boolean {
        return other is BlockedUser
                && other.nickname == nickname
                && other.nicknameId == nicknameId
    }

    override fun hashCode(): Int {
        var result = nicknameId
        result = 31 * result + nickname.hashCode()
        return result
    }

    override fun toString(): String {
        return "BlockedUser(" +
                "nicknameId=$nicknameId, " +
                "nickname=$nickname, " +
                "isBlocked=$isBlocked" +
                ")"
    }
}
