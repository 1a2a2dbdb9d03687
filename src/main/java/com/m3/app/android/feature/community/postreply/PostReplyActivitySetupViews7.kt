/*
 * Updates the nickname text for each NicknameState: Registered and Using both set the clear icon,
 * Unregistered shows the play-nickname prompt with no compound drawables, and Using also shows the
 * nickname's value and removes the click listener.
 */
package com.m3.app.android.feature.community.postreply

import com.m3.app.android.R
import com.m3.app.android.domain.common.NicknameState

class PostReplyActivitySetupViews7(private val activity: PostReplyActivity) : suspend (NicknameState) -> Unit {
    override suspend fun invoke(state: NicknameState) {
        // Registered sets only the clear icon and leaves the text and click listener as they were.
        if (state is NicknameState.Registered) {
            activity.setClearIcon()
            return
        } else if (state is NicknameState.Unregistered) {
            activity.binding.nicknameText.setText(R.string.play_nickname)
            activity.binding.nicknameText.setCompoundDrawables(null, null, null, null)
            return
        } else if (state is NicknameState.Using) {
            activity.setClearIcon()
            activity.binding.nicknameText.text = state.nickname.value
            activity.binding.nicknameText.setOnClickListener(null)
            // Only these three states are handled; any other subtype throws.
            return
        } else throw NoWhenBranchMatchedException()
    }
}
