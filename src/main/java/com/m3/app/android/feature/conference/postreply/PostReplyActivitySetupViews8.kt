/*
 * Passes a given nickname state on to the nickname bar in the activity's binding whenever it is
 * invoked.
 */
package com.m3.app.android.feature.conference.postreply

import com.m3.app.android.domain.common.NicknameState

internal class SetupViews8(private val activity: PostReplyActivity) {
    operator fun invoke(state: NicknameState) {
        activity.binding.nicknameBar.setNicknameState(state)
    }
}
