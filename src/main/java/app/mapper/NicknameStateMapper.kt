/*
 * Builds nickname states: a single name becomes Using, and community JSON becomes Unregistered or
 * Registered.
 */
package app.mapper

import app.community.json.CommunityNicknamesJson
import com.m3.app.android.domain.common.Nickname
import com.m3.app.android.domain.common.NicknameState

fun NicknameState.Companion.Using(nickname: String): NicknameState.Using {
    return NicknameState.Using(Nickname(nickname, true))
}

fun NicknameState.Companion.NicknameState(json: CommunityNicknamesJson): NicknameState {
    // A non-null default nickname wins and the list is then ignored; only that default gets the
    // false flag.
    return if (json.defaultNickname != null) {
        NicknameState.Unregistered(Nickname(json.defaultNickname, false))
    } else {
        NicknameState.Registered(json.nicknames.map { Nickname(it, true) })
    }
}
