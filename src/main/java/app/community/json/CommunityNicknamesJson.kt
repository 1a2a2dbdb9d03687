/*
 * Carries a nickname list and an optional default from JSON and turns them into a domain
 * NicknameState.
 */
package app.community.json

import com.m3.app.android.domain.common.Nickname
import com.m3.app.android.domain.common.NicknameState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.community.CommunityNicknamesJson")
data class CommunityNicknamesJson(
    val nicknames: List<String>,
    val defaultNickname: String? = null,
) {
    /**
     * A non-null defaultNickname wins: the result is Unregistered with that one default, and the
     * nicknames list is ignored.
     */
    fun toNicknameState(): NicknameState =
        when (val defaultNickname = defaultNickname) {
            // With no default, nicknames ["a","b"] gives Registered with two entries marked
            // registered; an empty list gives an empty Registered.
            null -> NicknameState.Registered(
                nicknames = nicknames.map {
                    Nickname(
                        value = it,
                        isRegistered = true,
                    )
                },
            )

            else -> NicknameState.Unregistered(
                default = Nickname(
                    value = defaultNickname,
                    isRegistered = false,
                )
            )
        }
}
