/*
 * Models a nickname as either newly typed text or an existing domain Nickname, and toNickname
 * folds both cases into the domain type.
 */
package app.domain

sealed class NicknameInput {
    data class NewNickname(val name: String) : NicknameInput()
    data class Nickname(val value: com.m3.app.android.domain.common.Nickname) : NicknameInput()

    /**
     * A freshly entered name always becomes an unregistered Nickname.
     */
    fun toNickname(): com.m3.app.android.domain.common.Nickname {
        /**
         * Existing values pass through unchanged.
         */
        return when (this) {
            is NewNickname -> com.m3.app.android.domain.common.Nickname(name, isRegistered = false)
            is Nickname -> value
        }
    }
}
