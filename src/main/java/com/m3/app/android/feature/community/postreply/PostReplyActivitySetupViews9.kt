/*
 * Sets the nickname button's text to the nickname value derived from each NicknameInput through
 * toNickname.
 */
package com.m3.app.android.feature.community.postreply

import app.domain.NicknameInput

class PostReplyActivitySetupViews9(private val activity: PostReplyActivity) : suspend (NicknameInput) -> Unit {
    override suspend fun invoke(nicknameInput: NicknameInput) {
        activity.binding.nicknameButton.text = nicknameInput.toNickname().value
    }
}
