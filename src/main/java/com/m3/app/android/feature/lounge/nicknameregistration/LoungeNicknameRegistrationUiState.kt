/*
 * Screen state for nickname registration: known nicknames, the current selection (empty new
 * nickname by default), an optional error and a loading flag.
 */
package com.m3.app.android.feature.lounge.nicknameregistration

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Nickname
import app.domain.NicknameInput

data class LoungeNicknameRegistrationUiState(
    val nicknames: List<Nickname> = listOf(),
    val selectedNicknameListValueType: NicknameInput = NicknameInput.NewNickname(""),
    val error: AppException? = null,
    val isLoading: Boolean = false,
)
