/*
 * Models a nickname's registration status and decides from it whether a nickname may still be
 * used.
 */
package com.m3.app.android.domain.common

import java.io.Serializable

sealed class NicknameState : Serializable {
    companion object {
        private const val serialVersionUID: Long = -3259L
    }

    /**
     * False only for Registered holding 10 or more entries; null entries count toward the size, so
     * ten nulls also block.
     */
    fun isUsable(): Boolean {
        return when (this) {
            is Using     ->                         true
            is Registered-> nicknames.size < 10
            is Unregistered     ->                         true
        }
    }

    data class Unregistered(
        val default: Nickname,
    ): NicknameState()

    data class Registered(
        val nicknames: List<Nickname?>,
    ): NicknameState()

    data class Using(
        val nickname: Nickname,
    ): NicknameState()
}
