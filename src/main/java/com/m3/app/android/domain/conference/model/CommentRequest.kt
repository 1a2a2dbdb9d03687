package com.m3.app.android.domain.conference.model

import com.m3.app.android.domain.common.NicknameState

/** What the reply screen needs: the nickname(s) the user may reply under. */
data class CommentRequest(
    val nicknameState: NicknameState,
)
