package com.m3.app.android.domain.conference.model

import com.m3.app.android.domain.common.NicknameState

/**
 * What the topic posting screen needs: the nicknames the user may post under, the diseases to
 * choose from and, when the user's specialty names one of them, its index as the default.
 */
data class VoteRequest(
    val nicknameState: NicknameState,
    val diseases: List<ConferenceDisease>,
    val defaultDiseaseIndex: Int?,
)
