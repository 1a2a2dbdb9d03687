/*
 * Function object that forwards each nickname value it receives to the activity view model's
 * setNickname.
 */
package com.m3.app.android.feature.conference.post_reply

import nickname.NicknameValueType

class NicknameValueSetter(private val activity: PostReplyActivity) : (NicknameValueType) -> Unit {
    override fun invoke(nicknameValue: NicknameValueType) {
        activity.viewModel.setNickname(nicknameValue)
    }
}
